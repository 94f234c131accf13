/*
 * Turns a list index into contentType(items[index]); the index must lie within items.
 */
package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.shopping.ShoppingItem

class ContentTypeLookup(
    private val contentType: (ShoppingItem) -> Any?,
    private val items: List<ShoppingItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
