/*
 * Asks SyncManager for a sync on each positive count; zero or negative counts do nothing.
 */
package com.belbevan.letsgetcookit.sync

import kotlinx.coroutines.flow.FlowCollector

class SyncRequestCollector(private val manager: SyncManager) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value > 0) manager.requestSync()
    }
}
