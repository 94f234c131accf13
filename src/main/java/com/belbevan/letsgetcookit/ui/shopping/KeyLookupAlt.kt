package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.shopping.ShoppingItem

/**
 * Ключ элемента ленивого списка по его индексу.
 */
class KeyLookupAlt(
    private val key: (ShoppingItem) -> Any,
    private val items: List<ShoppingItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
