/*
 * Maps each emitted shopping list to the count of its unchecked items.
 */
package com.belbevan.letsgetcookit

import com.belbevan.letsgetcookit.shopping.ShoppingItem
import kotlinx.coroutines.flow.FlowCollector

class ShoppingCountCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<List<ShoppingItem>> {
    override suspend fun emit(value: List<ShoppingItem>) {
        // Three items with one checked emit 2, and an empty list emits 0.
        collector.emit(value.count { !it.isChecked })
    }
}
