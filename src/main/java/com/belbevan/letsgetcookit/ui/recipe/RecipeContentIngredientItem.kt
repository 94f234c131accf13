/*
 * Renders one ingredient row by its list index. It checks whether that index is in the shared
 * mutable checked list. It then gives the row a remembered toggle built over that same list.
 */
package com.belbevan.letsgetcookit.ui.recipe

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class RecipeContentIngredientItem(
    private val items: List<String>,
    private val checkedIngredients: MutableList<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val isChecked = index in checkedIngredients
        // Keyed on the list and the index, so a new toggle is built only when either changes.
        val onToggle = remember(checkedIngredients, index) {
            RecipeContentIngredientToggle(
                checkedIngredients,
                index
            )
        }
        IngredientRow(
            text = items[index],
            isChecked = isChecked,
            onToggle = onToggle,
        )
    }
}
