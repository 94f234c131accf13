package com.belbevan.letsgetcookit.ui.recipe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbevan.letsgetcookit.data.CollectionRepository
import com.belbevan.letsgetcookit.data.CookLogRepository
import com.belbevan.letsgetcookit.data.CookedEntry
import com.belbevan.letsgetcookit.data.Recipe
import com.belbevan.letsgetcookit.data.RecipeCollection
import com.belbevan.letsgetcookit.data.RecipeRepository
import com.belbevan.letsgetcookit.settings.SettingsStore
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.shopping.ShoppingRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * State for the recipe screen: the recipe is observed and the favorite toggle writes straight
 * back, so every change propagates without a manual refresh.
 *
 * The cook history, the collection catalog, which collections this recipe sits in and the
 * recipe's favorite flag are all observed, so every mutation here propagates to the open
 * screen.
 */
class RecipeViewModel(
    private val recipeId: String,
    private val repository: RecipeRepository,
    private val settings: SettingsStore,
    private val shopping: ShoppingRepository,
    private val collectionRepository: CollectionRepository,
    private val cookLog: CookLogRepository,
) : ViewModel() {

    /** Cook history of this recipe. */
    val history: StateFlow<List<CookedEntry>> = cookLog.observe(recipeId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The collection catalog for the assign popover. */
    val collections: StateFlow<List<RecipeCollection>> = collectionRepository.collections
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** IDs of the collections this recipe sits in. */
    val memberOf: StateFlow<Set<String>> = collectionRepository.observeCollectionsOf(recipeId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    /** Default display units. */
    val defaultUnits: StateFlow<UnitPreference> = settings.units
        .stateIn(viewModelScope, SharingStarted.Eagerly, UnitPreference.Original)

    /**
     * Shows Loading until the first emission and NotFound whenever the repository emits null.
     * Observation continues for 5 s after the last collector leaves.
     */
    val uiState: StateFlow<RecipeUiState> = repository
        .observeRecipe(recipeId)
        .map<Recipe?, RecipeUiState> { recipe ->
            if (recipe != null) RecipeUiState.Loaded(recipe) else RecipeUiState.NotFound
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = RecipeUiState.Loading,
        )

    /** Logs a cook of this recipe. */
    fun logCooked(cookedAt: Long, rating: Int?, note: String?) {
        viewModelScope.launch { cookLog.log(recipeId, cookedAt, rating, note) }
    }

    /** Edits an entry's date / rating / note. */
    fun updateCooked(id: String, cookedAt: Long, rating: Int?, note: String?) {
        viewModelScope.launch { cookLog.update(id, cookedAt, rating, note) }
    }

    /** Removes an entry; [restoreCooked] undoes it. */
    fun deleteCooked(id: String, onDeleted: () -> Unit) {
        viewModelScope.launch {
            cookLog.delete(id)
            // Runs only after delete returns; if delete throws, the callback never fires.
            onDeleted()
        }
    }

    /** Undo: puts a removed entry back. */
    fun restoreCooked(id: String) {
        viewModelScope.launch { cookLog.restore(id) }
    }

    /**
     * Assign popover toggle: one tap moves the recipe in or out of a collection.
     * The new set is computed from what is currently assigned.
     */
    fun setInCollection(collectionId: String, inIt: Boolean) {
        // Reads the cached membership set, which stays empty until memberOf has a collector. This
        // line assumes the popover is observing it, or the write would replace every assignment.
        // Re-adding a present id or removing an absent one leaves the set unchanged.
        val updated = if (inIt) memberOf.value + collectionId else memberOf.value - collectionId
        viewModelScope.launch { collectionRepository.setRecipeCollections(recipeId, updated) }
    }

    /** Creates a collection with this recipe already in it. */
    fun createCollection(name: String) {
        viewModelScope.launch {
            val id = collectionRepository.create(name)
            // memberOf is read only after create returns, so any membership change made during
            // that wait is kept rather than overwritten.
            collectionRepository.setRecipeCollections(recipeId, memberOf.value + id)
        }
    }

    /** Deletes the recipe. */
    fun delete(onDeleted: () -> Unit) {
        viewModelScope.launch {
            repository.delete(recipeId)
            // Called only once the repository delete has finished, so the caller may leave the
            // screen afterwards.
            onDeleted()
        }
    }

    /** Adds the given ingredient lines to the shopping list, attributed to this recipe. */
    fun addToShoppingList(lines: List<String>, onAdded: () -> Unit) {
        // The title is captured before launching and is null while loading or not found, so the
        // lines are then added without attribution.
        val title = (uiState.value as? RecipeUiState.Loaded)?.recipe?.title
        viewModelScope.launch {
            shopping.add(lines, title)
            onAdded()
        }
    }

    /** Toggles the recipe's favourite flag. */
    fun toggleFavorite() {
        // Does nothing until a recipe has loaded. The new value is the inverse of the last emitted
        // flag, so two taps before the write is observed both write the same value.
        val recipe = (uiState.value as? RecipeUiState.Loaded)?.recipe ?: return
        viewModelScope.launch {
            repository.setFavorite(recipeId, !recipe.isFavorite)
        }
    }
}
