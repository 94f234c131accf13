/*
 * Default null recipes stays distinct from an empty list; tags default to empty.
 */
package com.belbevan.letsgetcookit.ui.library

import com.belbevan.letsgetcookit.data.RecipeSummary

data class LibraryUiState(
    val recipes: List<RecipeSummary>? = null,
    val tags: List<String> = emptyList(),
)
