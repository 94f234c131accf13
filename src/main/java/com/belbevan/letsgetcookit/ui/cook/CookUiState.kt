package com.belbevan.letsgetcookit.ui.cook

/**
 * Sealed, so a when expression over it must handle Loading, NotFound and Ready.
 */
sealed interface CookUiState {
    /** The plan is still loading. */
    data object Loading : CookUiState
    /** No recipe was found — nothing to cook. */
    data object NotFound : CookUiState
    /** The plan is ready to cook. */
    data class Ready(val plan: CookPlan) : CookUiState
}
