/*
 * Room data access for collections and their recipe_collections links, where a deletion is a soft
 * delete that sets deletedAt and isDirty marks rows waiting to sync. Observed and plain reads hide
 * soft-deleted rows, but getDirty, getIncludingDeleted and markAllDirty also reach them, so
 * deletions still sync. The open @Transaction methods chain the abstract queries so each edit
 * lands atomically. Changing a recipe's memberships sets that recipe's updatedAt and isDirty.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CollectionDao {

    @Query("SELECT * FROM collections WHERE deletedAt IS NULL ORDER BY name COLLATE NOCASE")
    abstract fun observeCollections(): Flow<List<CollectionEntity>>

    @Query("SELECT * FROM collections WHERE id = :id AND deletedAt IS NULL")
    abstract fun observeCollection(id: String): Flow<CollectionEntity?>

    @Query("SELECT collectionId FROM recipe_collections WHERE recipeId = :recipeId")
    abstract fun observeCollectionIds(recipeId: String): Flow<List<String>>

    @Query("SELECT * FROM recipe_collections")
    abstract fun observeMemberships(): Flow<List<RecipeCollectionEntity>>

    /**
     * Soft-deleted rows are included, so local deletions are pushed like edits.
     */
    @Query("SELECT * FROM collections WHERE isDirty = 1")
    abstract suspend fun getDirty(): List<CollectionEntity>

    @Query("SELECT * FROM collections WHERE id = :id AND deletedAt IS NULL")
    abstract suspend fun getCollection(id: String): CollectionEntity?

    @Query("SELECT * FROM collections WHERE id = :id")
    abstract suspend fun getIncludingDeleted(id: String): CollectionEntity?

    @Upsert
    abstract suspend fun upsert(collection: CollectionEntity)

    @Query("DELETE FROM recipe_collections WHERE recipeId = :recipeId")
    abstract suspend fun clearRecipe(recipeId: String)

    /**
     * A link that hits a uniqueness conflict is skipped instead of aborting the whole batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertLinks(links: List<RecipeCollectionEntity>)

    @Query("UPDATE recipes SET updatedAt = :now, isDirty = 1 WHERE id IN (:recipeIds)")
    abstract suspend fun markRecipesDirty(recipeIds: List<String>, now: Long)

    /** Applies a server copy unless a newer local edit is pending; a remote delete drops its links without re-dirtying recipes. */
    @Transaction
    open suspend fun applyRemote(collection: CollectionEntity) {
        val local = getIncludingDeleted(collection.id)
        // Only a pending local edit that is strictly newer wins: local dirty at 200 against server
        // 150 returns here, while equal timestamps let the server copy overwrite.
        if (local != null && local.isDirty && local.updatedAt > collection.updatedAt) return
        upsert(collection)
        if (collection.deletedAt != null) {
            // Unlike delete, markRecipesDirty is not called here.
            removeLinksTo(collection.id)
        }
    }

    /** Soft-delete a collection; clearing its links dirties its former recipes. */
    @Transaction
    open suspend fun delete(collection: CollectionEntity, now: Long) {
        upsert(collection.copy(updatedAt = now, deletedAt = now, isDirty = true))
        // The ids must be read before removeLinksTo runs, or the list would be empty and no recipe
        // would be dirtied.
        val recipeIds = recipeIdsIn(collection.id)
        removeLinksTo(collection.id)
        markRecipesDirty(recipeIds, now)
    }

    @Transaction
    open suspend fun setRecipeCollections(recipeId: String, collectionIds: List<String>, now: Long) {
        // Clearing first makes collectionIds the full new set, so an empty list removes every
        // membership yet still dirties the recipe; distinct turns [a, a, b] into two links.
        clearRecipe(recipeId)
        insertLinks(collectionIds.distinct().map { RecipeCollectionEntity(recipeId, it) })
        markRecipesDirty(listOf(recipeId), now)
    }

    @Query("SELECT recipeId FROM recipe_collections WHERE collectionId = :collectionId")
    abstract suspend fun recipeIdsIn(collectionId: String): List<String>

    @Query("DELETE FROM recipe_collections WHERE collectionId = :collectionId")
    abstract suspend fun removeLinksTo(collectionId: String)

    @Query("SELECT COUNT(*) FROM collections WHERE isDirty = 1")
    abstract fun observeDirtyCount(): Flow<Int>

    /**
     * Soft-deleted rows are flagged as well, so a full push also resends deletions.
     */
    @Query("UPDATE collections SET isDirty = 1")
    abstract suspend fun markAllDirty()
}
