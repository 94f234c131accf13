package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.shopping.ShoppingItem

/**
 * Ключ элемента ленивого списка по его индексу.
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
