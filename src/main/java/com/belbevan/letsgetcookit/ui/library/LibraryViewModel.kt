/*
 * Keeps the library screen's filters and turns them into a live list of recipes and tags. Each UI
 * handler replaces the one LibraryFilters value in _filters. uiState splits that value into the
 * search text and the other filters, joins them again, and re-subscribes to the repository on
 * every change; flatMapLatest cancels the previous query. At start the stored sort is loaded and
 * the tag list is watched. Sort changes are also written back to settings.
 */
package com.belbevan.letsgetcookit.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbevan.letsgetcookit.data.CollectionRepository
import com.belbevan.letsgetcookit.data.RecipeCollection
import com.belbevan.letsgetcookit.data.RecipeRepository
import com.belbevan.letsgetcookit.data.RecipeSort
import com.belbevan.letsgetcookit.data.RecipeSummary
import com.belbevan.letsgetcookit.settings.SettingsStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LibraryViewModel(
    private val repository: RecipeRepository,
    private val settings: SettingsStore,
    private val collectionRepository: CollectionRepository,
) : ViewModel() {

    /**
     * Starts empty, and stays shared for 5 seconds after the last collector leaves, so a quick
     * resubscribe does not restart the repository flow.
     */
    val collections: StateFlow<List<RecipeCollection>> = collectionRepository.collections
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Every handler swaps in a copy, so one edit re-emits the whole filter set; the
     * distinctUntilChanged calls in uiState drop parts that did not change.
     */
    private val _filters = MutableStateFlow(LibraryFilters())
    val filters: StateFlow<LibraryFilters> = _filters.asStateFlow()

    // Two-phase query:
    // 1. the search text, debounced while typing.
    // 2. the other filters, no debounce.
    // An empty query skips the debounce entirely and applies at once.
    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    val uiState: StateFlow<LibraryUiState> = combine(
        _filters.map { it.query }.distinctUntilChanged()
            .debounce { if (it.isEmpty()) 0L else 200L },
        _filters.map { it.copy(query = "") }.distinctUntilChanged(),
    ) { query, other -> other.copy(query = query) }
        .flatMapLatest { f ->
            combine(
                repository.observeLibrary(f.query, f.favoritesOnly, f.tag, f.sort),
                repository.observeTags(),
            ) { recipes, tags -> LibraryUiState(recipes, tags) }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), LibraryUiState())

    init {
        // The copy reads _filters.value after first() returns, so other fields changed in the
        // meantime are kept.
        viewModelScope.launch {
            // Restore the saved order once, from the first stored value.
            _filters.value = _filters.value.copy(sort = settings.librarySort.first())
        }
        viewModelScope.launch {
            // If the active tag filter disappears from the tag list, reset the filter.
            repository.observeTags().collect { tags ->
                val selected = _filters.value.tag
                // A null tag means no tag filter is active, so there is nothing to reset.
                if (selected != null && selected !in tags) {
                    _filters.value = _filters.value.copy(tag = null)
                }
            }
        }
    }

    /**
     * onCreated receives the value that create returns, and runs only after that suspending call
     * finishes.
     */
    fun createCollection(name: String, onCreated: (String) -> Unit) {
        viewModelScope.launch { onCreated(collectionRepository.create(name)) }
    }

    fun onQueryChange(query: String) {
        _filters.value = _filters.value.copy(query = query)
    }

    fun onFavoritesOnlyChange(enabled: Boolean) {
        _filters.value = _filters.value.copy(favoritesOnly = enabled)
    }

    /**
     * Clicking works as a toggle. With "soup" selected, clicking "soup" clears the filter, and
     * clicking "cake" switches to it.
     */
    fun onTagClick(tag: String) {
        val current = _filters.value
        _filters.value = current.copy(tag = if (current.tag == tag) null else tag)
    }

    /**
     * The filter is set at once so the list reorders immediately, while saving to settings runs in
     * its own coroutine.
     */
    fun onSortChange(sort: RecipeSort) {
        _filters.value = _filters.value.copy(sort = sort)
        viewModelScope.launch { settings.setLibrarySort(sort) }
    }

    /**
     * Writes the opposite of the summary's current flag. The list changes when observeLibrary
     * emits again.
     */
    fun toggleFavorite(recipe: RecipeSummary) {
        viewModelScope.launch { repository.setFavorite(recipe.id, !recipe.isFavorite) }
    }
}
