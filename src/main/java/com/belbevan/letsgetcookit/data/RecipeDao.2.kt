package com.belbevan.letsgetcookit.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class RecipeDao {

    /**
     * Unlike getRecipe, this also emits soft-deleted recipes.
     */
    @Transaction
    @Query("SELECT * FROM recipes WHERE id = :id")
    abstract fun observeRecipe(id: String): Flow<FullRecipe?>

    @Query("SELECT * FROM recipes WHERE id = :id AND isDeleted = 0")
    abstract suspend fun getRecipe(id: String): RecipeEntity?

    @Query("SELECT * FROM recipes WHERE id = :id")
    abstract suspend fun getRecipeIncludingDeleted(id: String): RecipeEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertRecipe(recipe: RecipeEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTag(tag: TagEntity)

    /**
     * Duplicate links are skipped instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertRecipeTags(links: List<RecipeTagEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertRecipeCollections(links: List<RecipeCollectionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertPhotos(photos: List<RecipePhotoEntity>)

    @Query("SELECT * FROM recipe_photos WHERE recipeId = :recipeId ORDER BY position")
    abstract suspend fun getPhotos(recipeId: String): List<RecipePhotoEntity>

    @Query("DELETE FROM recipe_tags WHERE recipeId = :recipeId")
    abstract suspend fun clearRecipeTags(recipeId: String)

    @Query("DELETE FROM recipe_collections WHERE recipeId = :recipeId")
    abstract suspend fun clearRecipeCollections(recipeId: String)

    @Query("SELECT * FROM tags WHERE name = :name")
    abstract suspend fun findTag(name: String): TagEntity?

    @Query("UPDATE recipes SET isFavorite = :favorite, updatedAt = :now, isDirty = 1 WHERE id = :id")
    abstract suspend fun setFavorite(id: String, favorite: Boolean, now: Long)

    /**
     * A soft delete: the row stays and isDirty is set so it can still be synced.
     */
    @Query("UPDATE recipes SET isDeleted = 1, updatedAt = :now, isDirty = 1 WHERE id = :id")
    abstract suspend fun markDeleted(id: String, now: Long)

    @Query("UPDATE recipes SET isDeleted = 0, updatedAt = :now, isDirty = 1 WHERE id = :id")
    abstract suspend fun restore(id: String, now: Long)

    @Query("SELECT id FROM recipe_photos WHERE recipeId = :recipeId AND id NOT IN (:keep)")
    abstract suspend fun photoIdsExcept(recipeId: String, keep: List<String>): List<String>

    @Query("DELETE FROM recipe_photos WHERE id IN (:ids)")
    abstract suspend fun deletePhotos(ids: List<String>)

    @Query("UPDATE recipes SET isDirty = 1, updatedAt = :now WHERE id = :id")
    abstract suspend fun markDirty(id: String, now: Long)

    @Query("SELECT * FROM recipes WHERE isDirty = 1")
    abstract suspend fun getDirtyRecipes(): List<FullRecipe>

    /**
     * Every recipe is queued for sync again.
     */
    @Query("UPDATE recipes SET isDirty = 1")
    abstract suspend fun markAllDirty()

    @Query("SELECT * FROM recipe_photos WHERE needsUpload = 1")
    abstract suspend fun getPhotosToUpload(): List<RecipePhotoEntity>

    @Query("SELECT * FROM recipe_photos WHERE downloaded = 0 AND remoteUrl IS NOT NULL")
    abstract suspend fun getPhotosToDownload(): List<RecipePhotoEntity>

    @Query("UPDATE recipe_photos SET needsUpload = 0 WHERE id = :id")
    abstract suspend fun markPhotoUploaded(id: String)

    /**
     * Every photo is queued for upload again.
     */
    @Query("UPDATE recipe_photos SET needsUpload = 1")
    abstract suspend fun markAllPhotosNotUploaded()

    @Query("SELECT COUNT(*) FROM recipes WHERE isDirty = 1")
    abstract fun observeDirtyCount(): Flow<Int>

    @Query("SELECT DISTINCT tags.name FROM tags ORDER BY tags.name")
    abstract fun observeTagNames(): Flow<List<String>>

    @Transaction
    open suspend fun saveRecipeWithTags(recipe: RecipeEntity, tagNames: List<String>, newId: () -> String) {
        upsertRecipe(recipe)
        // All old links go first, so a name left out of tagNames unlinks that tag.
        clearRecipeTags(recipe.id)
        // Names are trimmed, lowercased and deduplicated, so [" Soup", "soup", ""] yields a single
        // tag "soup".
        val tagIds = tagNames.map { it.trim().lowercase() }
            .filter { it.isNotEmpty() }
            .distinct()
            .map { name ->
                findTag(name)?.id ?: newId().also { id -> insertTag(TagEntity(id, name)) }
            }
        insertRecipeTags(tagIds.map { RecipeTagEntity(recipe.id, it) })
    }

    @Transaction
    open suspend fun replacePhotos(recipeId: String, photos: List<RecipePhotoEntity>): List<String> {
        // An empty photos list selects every photo of the recipe for removal.
        val removedIds = photoIdsExcept(recipeId, photos.map { it.id })
        deletePhotos(removedIds)
        upsertPhotos(photos)
        // The ids of the deleted rows are handed back to the caller.
        return removedIds
    }

    @Transaction
    open suspend fun applyRemote(
        recipe: RecipeEntity,
        tagNames: List<String>,
        photos: List<RecipePhotoEntity>,
        collectionIds: List<String> = emptyList(),
        newId: () -> String,
    ): List<String>? {
        val local = getRecipeIncludingDeleted(recipe.id)
        // A local edit that is still dirty and newer than the remote copy wins: the remote data is
        // dropped and null is returned, so callers can tell a skip from an empty list of removed
        // photos.
        if (local != null && local.isDirty && local.updatedAt > recipe.updatedAt) return null
        // Tags are relinked from the remote names, and the collection links are then rebuilt in
        // full from collectionIds, so local links missing remotely are lost.
        saveRecipeWithTags(recipe, tagNames, newId)
        clearRecipeCollections(recipe.id)
        insertRecipeCollections(collectionIds.distinct().map {
            RecipeCollectionEntity(recipe.id, it)
        })
        // Для уже известных фото сохраняем локальную запись, беря из удалённой только позицию.
        val localSame = getPhotos(recipe.id).associateBy { it.id }
        val merged = photos.map { remote ->
            localSame[remote.id]?.copy(position = remote.position) ?: remote
        }
        return replacePhotos(recipe.id, merged)
    }

    /**
     * An empty tag or query and a null collectionId each disable that filter. Sort TITLE orders by
     * title ignoring case, OLDEST by oldest first, and any other value by newest first; updatedAt
     * DESC also breaks ties.
     */
    @Query(
        """
        SELECT * FROM recipes
        WHERE isDeleted = 0
        AND (:favoritesOnly = 0 OR isFavorite = 1)
        AND (:tag = '' OR id IN (
            SELECT recipeId FROM recipe_tags
            INNER JOIN tags ON recipe_tags.tagId = tags.id
            WHERE tags.name = :tag
        ))
        AND (:collectionId IS NULL OR id IN (
            SELECT recipeId FROM recipe_collections WHERE collectionId = :collectionId
        ))
        AND (:query = '' OR title LIKE '%' || :query || '%' OR description LIKE '%' || :query || '%')
        ORDER BY
            CASE WHEN :sort = 'TITLE' THEN title END COLLATE NOCASE ASC,
            CASE WHEN :sort = 'OLDEST' THEN updatedAt END ASC,
            updatedAt DESC
        """,
    )
    abstract fun observeRecipes(
        query: String,
        favoritesOnly: Boolean,
        tag: String,
        sort: String,
        collectionId: String? = null,
    ): Flow<List<RecipeEntity>>

    @Query("SELECT * FROM recipes WHERE isDeleted = 0 AND photoId IS NULL")
    abstract suspend fun getRecipesWithoutPhotos(): List<RecipeEntity>

    @Transaction
    @Query("SELECT * FROM recipe_photos WHERE downloaded = 1 AND width IS NOT NULL")
    abstract fun observeDownloadedPhotos(): Flow<List<RecipePhotoEntity>>

    /** Количество фото, ожидающих загрузки. */
    @Query("SELECT COUNT(*) FROM recipe_photos WHERE needsUpload = 1")
    abstract fun observePhotosToUploadCount(): Flow<Int>

    /**
     * Setting width makes the photo visible to observeDownloadedPhotos.
     */
    @Query("UPDATE recipe_photos SET downloaded = 1, width = :width, height = :height WHERE id = :id")
    abstract suspend fun markPhotoDownloaded(id: String, width: Int, height: Int)

    /**
     * Id фото удалённых рецептов, не обновлявшихся раньше [before].
     */
    @Query("SELECT id FROM recipe_photos WHERE updatedAt < :before AND recipeId IN (SELECT id FROM recipes WHERE isDeleted = 1)")
    abstract suspend fun getPhotoIdsOfDeletedRecipes(before: Long): List<String>
}
