/*
 * Four sync states; the idle and failed states also carry the last-synced time, which is null if
 * none is known.
 */
package com.belbevan.letsgetcookit.sync

import com.belbevan.letsgetcookit.ui.UiText

sealed interface SyncStatus {
    data object SignedOut : SyncStatus
    data object Syncing : SyncStatus
    data class Idle(val lastSyncedAt: Long?) : SyncStatus
    data class Failed(val message: UiText, val lastSyncedAt: Long?) : SyncStatus
}
