/*
 * Turns stored cook-log rows into UI entries and saves every change as a full-row upsert, stamped
 * with the injected clock and marked dirty. Deletion is soft: delete sets deletedAt, and restore
 * clears it again.
 */
package com.belbevan.letsgetcookit.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.time.Clock
import kotlin.uuid.Uuid

/**
 * The clock and id generator are constructor parameters, so callers can pass fixed values instead.
 */
class CookLogRepository(
    private val dao: CookLogDao,
    private val now: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    private val newId: () -> String = { Uuid.random().toString() },
) {
    fun observe(recipeId: String): Flow<List<CookedEntry>> =
        dao.observeForRecipe(recipeId).map { rows -> rows.map { it.toEntry() } }

    suspend fun log(
        recipeId: String,
        cookedAt: Long,
        rating: Int?,
        note: String?,
    ): String {
        val ts = now()
        val id = newId()
        // Rating is clamped, so 7 becomes 5 and 0 becomes 1. A note of only spaces is stored as
        // null.
        dao.upsert(
            CookLogEntity(
                id = id,
                recipeId = recipeId,
                cookedAt = cookedAt,
                rating = rating?.coerceIn(1, 5),
                note = note?.trim()?.ifEmpty { null },
                createdAt = ts,
                updatedAt = ts,
                deletedAt = null,
                serverRevision = null,
                isDirty = true,
            ),
        )
        return id
    }

    suspend fun update(id: String, cookedAt: Long, rating: Int?, note: String?) {
        // If no row is found, it returns without writing anything.
        val existing = dao.getEntry(id) ?: return
        dao.upsert(
            existing.copy(
                cookedAt = cookedAt,
                rating = rating?.coerceIn(1, 5),
                note = note?.trim()?.ifEmpty { null },
                updatedAt = now(),
                isDirty = true,
            ),
        )
    }

    suspend fun delete(id: String) {
        val existing = dao.getEntry(id) ?: return
        // One timestamp fills both fields, so deletedAt equals updatedAt.
        val ts = now()
        dao.upsert(existing.copy(deletedAt = ts, updatedAt = ts, isDirty = true))
    }

    suspend fun restore(id: String) {
        // Looks the row up with getIncludingDeleted rather than getEntry.
        val existing = dao.getIncludingDeleted(id) ?: return
        dao.upsert(existing.copy(deletedAt = null, updatedAt = now(), isDirty = true))
    }

    private fun CookLogEntity.toEntry() = CookedEntry(id, cookedAt, rating, note)
}
