/*
 * Turns each signed-in flag into a SyncManager status: true sets Idle and requests a sync, and
 * false sets SignedOut. The shared BooleanRef keeps the previous flag, so the dirty reset runs
 * only when a sign-out follows a sign-in, not on a first false.
 */
package com.belbevan.letsgetcookit.sync

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

import kotlin.jvm.internal.Ref

class SignedInCollector(private val manager: SyncManager, private val wasSignedIn: Ref.BooleanRef) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // first() suspends until lastSyncedAt emits, so the status is set before requestSync
            // runs.
            manager._status.value = SyncStatus.Idle(manager.state.lastSyncedAt.first())
            manager.requestSync()
            wasSignedIn.element = value
        } else {
            manager._status.value = SyncStatus.SignedOut
            if (wasSignedIn.element) {
                // Was signed in before: mark all local data dirty and all photos as not uploaded.
                manager.dao.markAllDirty()
                manager.dao.markAllPhotosNotUploaded()
                manager.shopping?.markAllDirty()
                manager.collections?.markAllDirty()
                manager.cookLog?.markAllDirty()
            }
            wasSignedIn.element = value
        }
    }
}
