/*
 * Keeps sync progress in a Preferences DataStore: a revision number read once on demand, and a
 * last-synced time exposed as a Flow that emits again after each edit.
 */
package com.belbevan.letsgetcookit.sync

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SyncStateStore(private val dataStore: DataStore<Preferences>) {
    private val revisionKey = longPreferencesKey("sync_revision")
    private val lastSyncedAtKey = longPreferencesKey("sync_last_synced_at")
    /**
     * Emits null until a time has been saved.
     */
    val lastSyncedAt: Flow<Long?> = dataStore.data.map { it[lastSyncedAtKey] }

    /**
     * Reads only the current snapshot; yields 0 before any revision is saved.
     */
    suspend fun revision(): Long = dataStore.data.first()[revisionKey] ?: 0L

    suspend fun saveRevision(revision: Long) {
        dataStore.edit { it[revisionKey] = revision }
    }

    suspend fun saveLastSyncedAt(time: Long) {
        dataStore.edit { it[lastSyncedAtKey] = time }
    }
}
