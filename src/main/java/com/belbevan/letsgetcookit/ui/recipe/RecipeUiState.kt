/*
 * Models a recipe screen as loading, not found, or loaded with its Recipe.
 */
package com.belbevan.letsgetcookit.ui.recipe

import com.belbevan.letsgetcookit.data.Recipe

sealed interface RecipeUiState {
    data object Loading : RecipeUiState
    data object NotFound : RecipeUiState
    data class Loaded(val recipe: Recipe) : RecipeUiState
}
