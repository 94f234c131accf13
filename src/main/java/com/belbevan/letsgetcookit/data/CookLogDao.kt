/*
 * Room DAO for cook log rows: reads hide soft-deleted rows, while applyRemote checks the stored
 * row before upserting inside one transaction.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CookLogDao {
    @Query("SELECT * FROM cook_log WHERE recipeId = :recipeId AND deletedAt IS NULL ORDER BY cookedAt DESC")
    abstract fun observeForRecipe(recipeId: String): Flow<List<CookLogEntity>>

    @Query("SELECT * FROM cook_log WHERE id = :id AND deletedAt IS NULL")
    abstract suspend fun getEntry(id: String): CookLogEntity?

    @Query("SELECT * FROM cook_log WHERE id = :id")
    abstract suspend fun getIncludingDeleted(id: String): CookLogEntity?

    @Upsert
    abstract suspend fun upsert(entry: CookLogEntity)

    // Keeps a newer unsynced local edit instead of overwriting it with the remote copy.
    @Transaction
    open suspend fun applyRemote(entry: CookLogEntity) {
        // Reads deleted rows too, so an unsynced local deletion is also weighed against the remote
        // copy.
        val local = getIncludingDeleted(entry.id)
        // Ties go to remote: local updatedAt 5 versus remote 5 gives false, so the remote row is
        // written.
        val localWins = local != null && local.isDirty && local.updatedAt > entry.updatedAt
        if (!localWins) upsert(entry)
    }

    @Query("SELECT * FROM cook_log WHERE isDirty = 1")
    abstract suspend fun getDirty(): List<CookLogEntity>

    @Query("SELECT COUNT(*) FROM cook_log WHERE isDirty = 1")
    abstract fun observeDirtyCount(): Flow<Int>

    /**
     * Flags every row, deleted ones included, so getDirty then returns the whole table.
     */
    @Query("UPDATE cook_log SET isDirty = 1")
    abstract suspend fun markAllDirty()
}
