package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.shopping.ShoppingItem

/**
 * The key of a lazy list item, looked up by its index.
 */
class KeyLookup(
    private val key: (ShoppingItem) -> Any,
    private val items: List<ShoppingItem>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list throws. For example, index 2 yields
     * key(items[2]).
     */
    override fun invoke(index: Int): Any = key(items[index])
}
