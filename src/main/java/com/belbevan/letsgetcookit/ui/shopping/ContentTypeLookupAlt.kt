/*
 * Resolves an index by applying contentType to the item at that index; the index must be within
 * items.
 */
package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.shopping.ShoppingItem

class ContentTypeLookupAlt(
    private val contentType: (ShoppingItem) -> Any?,
    private val items: List<ShoppingItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
