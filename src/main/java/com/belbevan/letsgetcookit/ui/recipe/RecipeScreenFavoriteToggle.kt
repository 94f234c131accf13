package com.belbevan.letsgetcookit.ui.recipe

/**
 * Holds the view model so the callback takes no arguments.
 */
private class RecipeScreenFavoriteToggle(private val viewModel: RecipeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorite()
    }
}
