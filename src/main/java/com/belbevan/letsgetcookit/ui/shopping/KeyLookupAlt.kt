package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.shopping.ShoppingItem

/**
 * The key of a lazy list item, looked up by its index.
 */
class KeyLookupAlt(
    private val key: (ShoppingItem) -> Any,
    private val items: List<ShoppingItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
