/*
 * Gives every cooking-history item the same null content type.
 */
package com.belbevan.letsgetcookit.ui.recipe

internal object RecipeScreenCookingHistoryContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
