/*
 * Binds one cooked entry to the edit callback, so each invoke passes that entry.
 */
package com.belbevan.letsgetcookit.ui.recipe

import com.belbevan.letsgetcookit.data.CookedEntry

internal class RecipeScreenEditCooked(
    private val onEditCooked: (CookedEntry) -> Unit,
    private val entry: CookedEntry,
) : () -> Unit {
    override fun invoke() = onEditCooked(entry)
}
