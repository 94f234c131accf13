/*
 * Bundles the library's search text, favorites flag, optional tag and sort order; the defaults
 * apply no filtering.
 */
package com.belbevan.letsgetcookit.ui.library

import com.belbevan.letsgetcookit.data.RecipeSort

/** All active library filtering/sorting inputs. */
data class LibraryFilters(
    val query: String = "",
    val favoritesOnly: Boolean = false,
    val tag: String? = null,
    val sort: RecipeSort = RecipeSort.Newest,
) {
    /**
     * Sort is left out, so a non-default sort alone still counts as unfiltered, and
     * whitespace-only text counts as no query.
     */
    val isFiltered: Boolean
        get() = query.isNotBlank() || favoritesOnly || tag != null
}
