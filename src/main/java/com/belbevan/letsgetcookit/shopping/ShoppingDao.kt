/*
 * Room DAO for the shopping list. Rows are soft-deleted through deletedAt, which most reads filter
 * out, and isDirty marks rows with unsynced work that getDirty, observeDirtyCount and markAllDirty
 * track; applyRemote merges incoming rows in one transaction.
 */
package com.belbevan.letsgetcookit.shopping

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ShoppingDao {
    /**
     * Unchecked rows come first, then checked ones, each group ordered by name ignoring case.
     */
    @Query("SELECT * FROM shopping_items WHERE deletedAt IS NULL ORDER BY isChecked, lower(name)")
    abstract fun observeItems(): Flow<List<ShoppingItemEntity>>

    @Query("SELECT * FROM shopping_items WHERE deletedAt IS NULL")
    abstract suspend fun getItems(): List<ShoppingItemEntity>

    @Query("SELECT * FROM shopping_items WHERE id = :id AND deletedAt IS NULL")
    abstract suspend fun getItem(id: String): ShoppingItemEntity?

    @Query("SELECT * FROM shopping_items WHERE id = :id")
    abstract suspend fun getIncludingDeleted(id: String): ShoppingItemEntity?

    /** Lookup by *cleaned* name so lines that only differ in preparation merge. */
    @Query("SELECT * FROM shopping_items WHERE key = :key AND isChecked = 0 AND deletedAt IS NULL LIMIT 1")
    abstract suspend fun findToBuy(key: String): ShoppingItemEntity?

    @Query("SELECT * FROM shopping_items WHERE isDirty = 1")
    abstract suspend fun getDirty(): List<ShoppingItemEntity>

    @Query("UPDATE shopping_items SET isDirty = 1")
    abstract suspend fun markAllDirty()

    @Query("SELECT COUNT(*) FROM shopping_items WHERE isDirty = 1")
    abstract fun observeDirtyCount(): Flow<Int>

    @Upsert
    abstract suspend fun upsert(item: ShoppingItemEntity)

    @Upsert
    abstract suspend fun upsertAll(items: List<ShoppingItemEntity>)

    /** Takes a remote row only when our copy has no unsynced work on it. */
    @Transaction
    open suspend fun applyRemote(item: ShoppingItemEntity) {
        // Deleted rows count too, so an unsynced, newer local deletion also blocks the remote row.
        val local = getIncludingDeleted(item.id)
        // A dirty local copy wins only when strictly newer: local at 200 against remote 150 is
        // kept, while equal timestamps let the remote row overwrite it.
        if (local == null || !local.isDirty || local.updatedAt <= item.updatedAt) upsert(item)
    }
}
