/*
 * A zero-argument callback that forwards each call to the view model's favorite toggle.
 */
package com.belbevan.letsgetcookit.ui.recipe

internal class RecipeScreenFavoriteToggle(private val viewModel: RecipeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorite()
    }
}
