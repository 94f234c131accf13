/*
 * Each collection of this flow collects the source, wrapping the caller's collector in a
 * ShoppingCountCollector so every list the source emits becomes one count.
 */
package com.belbevan.letsgetcookit

import com.belbevan.letsgetcookit.shopping.ShoppingItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** How many shopping items are still unchecked. */
class ShoppingCountFlow(
    private val source: Flow<List<ShoppingItem>>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ShoppingCountCollector(collector))
    }
}
