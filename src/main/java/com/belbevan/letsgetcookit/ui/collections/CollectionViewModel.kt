/*
 * Exposes one collection's name and recipe list as StateFlows for a screen, and launches
 * repository writes to rename it, delete it or flip a recipe's favorite flag. Both flows start as
 * null until their first value arrives, then stay shared for 5 seconds after the last subscriber
 * leaves.
 */
package com.belbevan.letsgetcookit.ui.collections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbevan.letsgetcookit.data.CollectionRepository
import com.belbevan.letsgetcookit.data.RecipeRepository
import com.belbevan.letsgetcookit.data.RecipeSummary
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CollectionViewModel(
    private val id: String,
    private val collections: CollectionRepository,
    private val recipes: RecipeRepository,
) : ViewModel() {
    /**
     * Null means not yet loaded, because orEmpty turns a missing name into "" once data arrives.
     */
    val name: StateFlow<String?> = collections.observeName(id)
        .map { it.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Filtered to this collection through collectionId.
     */
    val recipesInIt: StateFlow<List<RecipeSummary>?> =
        recipes.observeLibrary("", false, collectionId = id)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    fun rename(name: String) {
        viewModelScope.launch { collections.rename(id, name) }
    }

    fun delete(onDeleted: () -> Unit) {
        viewModelScope.launch {
            collections.delete(id)
            // Leaving the screen cancels this scope, so the caller leaves only once the delete has finished.
            onDeleted()
        }
    }

    /**
     * Writes the opposite of the summary's flag, so a stale summary flips from its old value.
     */
    fun toggleFavorite(recipe: RecipeSummary) {
        viewModelScope.launch {
            recipes.setFavorite(recipe.id, !recipe.isFavorite)
        }
    }
}
