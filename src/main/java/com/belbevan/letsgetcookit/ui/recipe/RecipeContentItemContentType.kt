/*
 * Gives every index a null content type after indexing into items.
 */
package com.belbevan.letsgetcookit.ui.recipe

internal class RecipeContentItemContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
