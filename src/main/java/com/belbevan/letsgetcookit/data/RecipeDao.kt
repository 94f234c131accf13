/*
 * Room data access for recipes and their tags, collection links and photos, built on soft deletion
 * and dirty flags. Deleting only stamps deletedAt, and most reads skip such rows; the favorite,
 * delete, restore and markDirty updates set isDirty and bump updatedAt so getDirtyRecipes collects
 * them. Photo rows carry isDownloaded and isUploaded flags that feed the upload and download
 * queries. applyRemote merges a remote copy through saveRecipeWithTags and replacePhotos in one
 * transaction, unless a newer dirty local edit exists.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

// Escape LIKE wildcards so a search for "%" or "_" matches literally
fun String.escapeLike(): String = this
    .replace("\\", "\\\\")
    .replace("%", "\\%")
    .replace("_", "\\_")

@Dao
abstract class RecipeDao {

    /**
     * Like getRecipe, this skips soft-deleted recipes.
     */
    @Transaction
    @Query("SELECT * FROM recipes WHERE id = :id AND deletedAt IS NULL")
    abstract fun observeRecipe(id: String): Flow<FullRecipe?>

    @Query("SELECT * FROM recipes WHERE id = :id AND deletedAt IS NULL")
    abstract suspend fun getRecipe(id: String): RecipeEntity?

    @Query("SELECT * FROM recipes WHERE id = :id")
    abstract suspend fun getRecipeIncludingDeleted(id: String): RecipeEntity?

    @Upsert
    abstract suspend fun upsertRecipe(recipe: RecipeEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertTag(tag: TagEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertRecipeTags(links: List<RecipeTagEntity>)

    // A link already present under the composite key is skipped, so re-inserting the same links is
    // harmless.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertRecipeCollections(links: List<RecipeCollectionEntity>)

    @Upsert
    abstract suspend fun upsertPhotos(photos: List<RecipePhotoEntity>)

    @Query("SELECT * FROM recipe_photos WHERE recipeId = :recipeId ORDER BY position")
    abstract suspend fun getPhotos(recipeId: String): List<RecipePhotoEntity>

    @Query("DELETE FROM recipe_tags WHERE recipeId = :recipeId")
    abstract suspend fun clearRecipeTags(recipeId: String)

    @Query("DELETE FROM recipe_collections WHERE recipeId = :recipeId")
    abstract suspend fun clearRecipeCollections(recipeId: String)

    // Matches the stored name exactly; saveRecipeWithTags only stores trimmed lowercase names.
    @Query("SELECT * FROM tags WHERE name = :name")
    abstract suspend fun findTag(name: String): TagEntity?

    @Query("UPDATE recipes SET isFavorite = :favorite, updatedAt = :now, isDirty = 1 WHERE id = :id")
    abstract suspend fun setFavorite(id: String, favorite: Boolean, now: Long)

    // Soft delete: the row stays, reads filtering deletedAt IS NULL hide it, and isDirty makes
    // getDirtyRecipes return it.
    @Query("UPDATE recipes SET deletedAt = :now, updatedAt = :now, isDirty = 1 WHERE id = :id")
    abstract suspend fun markDeleted(id: String, now: Long)

    @Query("UPDATE recipes SET deletedAt = NULL, updatedAt = :now, isDirty = 1 WHERE id = :id")
    abstract suspend fun restore(id: String, now: Long)

    @Query("SELECT id FROM recipe_photos WHERE recipeId = :recipeId AND id NOT IN (:keep)")
    abstract suspend fun photoIdsExcept(recipeId: String, keep: List<String>): List<String>

    @Query("DELETE FROM recipe_photos WHERE id IN (:ids)")
    abstract suspend fun deletePhotos(ids: List<String>)

    @Query("UPDATE recipes SET isDirty = 1, updatedAt = :now WHERE id = :id")
    abstract suspend fun markDirty(id: String, now: Long)

    // No deletedAt filter, so soft-deleted recipes are returned too.
    @Query("SELECT * FROM recipes WHERE isDirty = 1")
    abstract suspend fun getDirtyRecipes(): List<FullRecipe>

    // Flags every recipe, deleted ones included, but leaves updatedAt untouched, unlike markDirty.
    @Query("UPDATE recipes SET isDirty = 1")
    abstract suspend fun markAllDirty()

    // A photo is queued only when isDownloaded = 1, and photos of soft-deleted recipes are
    // skipped.
    @Query(
        """
        SELECT p.* FROM recipe_photos p JOIN recipes r ON r.id = p.recipeId
        WHERE p.isUploaded = 0 AND p.isDownloaded = 1 AND r.deletedAt IS NULL
        """,
    )
    abstract suspend fun getPhotosToUpload(): List<RecipePhotoEntity>

    @Query(
        """
        SELECT p.* FROM recipe_photos p JOIN recipes r ON r.id = p.recipeId
        WHERE p.isDownloaded = 0 AND r.deletedAt IS NULL
        """,
    )
    abstract suspend fun getPhotosToDownload(): List<RecipePhotoEntity>

    @Query("UPDATE recipe_photos SET isUploaded = 1 WHERE id = :id")
    abstract suspend fun markPhotoUploaded(id: String)

    @Query("UPDATE recipe_photos SET isUploaded = 0")
    abstract suspend fun markAllPhotosNotUploaded()

    @Query("SELECT COUNT(*) FROM recipes WHERE isDirty = 1")
    abstract fun observeDirtyCount(): Flow<Int>

    // Only tags linked to at least one live recipe appear; DISTINCT collapses the one row per
    // linked recipe that the joins produce.
    @Query(
        """
        SELECT DISTINCT t.name FROM tags t
        JOIN recipe_tags rt ON rt.tagId = t.id
        JOIN recipes r ON r.id = rt.recipeId
        WHERE r.deletedAt IS NULL
        ORDER BY t.name
        """,
    )
    abstract fun observeTagNames(): Flow<List<String>>

    // Upserts the recipe and rewrites its tag links in one transaction; newId is called only for
    // names with no existing tag row.
    @Transaction
    open suspend fun saveRecipeWithTags(recipe: RecipeEntity, tagNames: List<String>, newId: () -> String) {
        upsertRecipe(recipe)
        // Clearing first leaves exactly the given tags linked; tag rows that lose their last link
        // stay in tags.
        clearRecipeTags(recipe.id)
        // Example: ["  Dinner", "dinner", "", "Quick"] becomes ["dinner", "quick"]; an existing
        // "dinner" reuses its id, while "quick" gets newId() and a new tag row.
        val tagIds = tagNames.map { it.trim().lowercase() }
            .filter { it.isNotEmpty() }
            .distinct()
            .map { name ->
                findTag(name)?.id ?: newId().also { id -> insertTag(TagEntity(id, name)) }
            }
        insertRecipeTags(tagIds.map { RecipeTagEntity(recipe.id, it) })
    }

    // Makes the recipe's photo rows exactly the given list and returns the deleted ids; with rows
    // a, b, c and photos b, d it deletes a and c, upserts b and d, and returns [a, c].
    @Transaction
    open suspend fun replacePhotos(recipeId: String, photos: List<RecipePhotoEntity>): List<String> {
        val removedIds = photoIdsExcept(recipeId, photos.map { it.id })
        deletePhotos(removedIds)
        upsertPhotos(photos)
        return removedIds
    }

    // Merges a remote recipe; the entity is upserted as given, so its isDirty and deletedAt
    // replace the local values.
    @Transaction
    open suspend fun applyRemote(
        recipe: RecipeEntity,
        tagNames: List<String>,
        photos: List<RecipePhotoEntity>,
        collectionIds: List<String> = emptyList(),
        newId: () -> String,
    ): List<String> {
        // Read including deleted rows so a dirty local soft delete still counts; with local
        // updatedAt 200, remote 150 is dropped but remote 200 is applied, ties going to remote.
        val local = getRecipeIncludingDeleted(recipe.id)
        // A local edit that is still dirty and newer than the remote copy wins: the remote data is
        // dropped and no photo is removed.
        if (local != null && local.isDirty && local.updatedAt > recipe.updatedAt) return emptyList()
        // Nested @Transaction calls run inside this transaction, so a later failure rolls back the
        // tag changes too.
        saveRecipeWithTags(recipe, tagNames, newId)
        clearRecipeCollections(recipe.id)
        // Collections are replaced wholesale; distinct drops repeated ids, so [c1, c1, c2] gives
        // two links.
        insertRecipeCollections(collectionIds.distinct().map {
            RecipeCollectionEntity(recipe.id, it)
        })
        // A photo already known keeps its local row, taking only the position from the remote one.
        val localSame = getPhotos(recipe.id).associateBy { it.id }
        // Keeping the local row preserves its isDownloaded, isUploaded, width and height; remote
        // photos not yet known are inserted as sent.
        val merged = photos.map { remote ->
            localSame[remote.id]?.copy(position = remote.position) ?: remote
        }
        return replacePhotos(recipe.id, merged)
    }

    /**
     * An empty query, a null tag and a null collectionId each disable that filter. The query
     * matches title or ingredients. Sort Title orders by title ignoring case, Quickest by
     * totalMinutes with unknown times last, MostCooked by the number of cook-log entries,
     * NotMadeInAWhile by the last cook with never-cooked recipes last; createdAt DESC breaks ties.
     */
    @Query(
        """
        SELECT * FROM recipes
        WHERE deletedAt IS NULL
          AND (:favoritesOnly = 0 OR isFavorite = 1)
          AND (:query = ''
               OR title LIKE '%' || :query || '%' ESCAPE '\'
               OR ingredients LIKE '%' || :query || '%' ESCAPE '\')
          AND (:tag IS NULL OR id IN (
               SELECT rt.recipeId FROM recipe_tags rt JOIN tags t ON t.id = rt.tagId WHERE t.name = :tag))
          AND (:collectionId IS NULL OR id IN (
               SELECT recipeId FROM recipe_collections WHERE collectionId = :collectionId))
        ORDER BY
          CASE WHEN :sort = 'Title' THEN title END COLLATE NOCASE ASC,
          CASE WHEN :sort = 'Quickest' THEN totalMinutes IS NULL END ASC,
          CASE WHEN :sort = 'Quickest' THEN totalMinutes END ASC,
          CASE WHEN :sort = 'MostCooked' THEN
            (SELECT COUNT(*) FROM cook_log c WHERE c.recipeId = recipes.id AND c.deletedAt IS NULL) END DESC,
          CASE WHEN :sort = 'NotMadeInAWhile' THEN
            (SELECT MAX(c.cookedAt) FROM cook_log c WHERE c.recipeId = recipes.id AND c.deletedAt IS NULL) IS NULL END ASC,
          CASE WHEN :sort = 'NotMadeInAWhile' THEN
            (SELECT MAX(c.cookedAt) FROM cook_log c WHERE c.recipeId = recipes.id AND c.deletedAt IS NULL) END ASC,
          createdAt DESC,
          title COLLATE NOCASE
        """,
    )
    // sort must equal one of the four names exactly; any other string leaves every CASE null, so
    // order falls to createdAt DESC then title. For Quickest, totalMinutes IS NULL sorts 0 before
    // 1, so 30, null, 10 become 10, 30, null. The LIKE clauses use backslash as escape, matching
    // escapeLike.
    abstract fun observeRecipes(
        query: String,
        favoritesOnly: Boolean,
        tag: String?,
        sort: String,
        collectionId: String? = null,
    ): Flow<List<RecipeEntity>>

    @Query(
        """
        SELECT * FROM recipes r
        WHERE r.imageUrl IS NOT NULL AND r.deletedAt IS NULL
          AND NOT EXISTS (SELECT 1 FROM recipe_photos p WHERE p.recipeId = r.id)
        """,
    )
    // Live recipes with an imageUrl but no photo row at all.
    abstract suspend fun getRecipesWithoutPhotos(): List<RecipeEntity>

    // No join with recipes, so photos of soft-deleted recipes are included.
    @Query("SELECT * FROM recipe_photos WHERE isDownloaded = 1 ORDER BY position")
    abstract fun observeDownloadedPhotos(): Flow<List<RecipePhotoEntity>>

    /** The number of photos waiting to be uploaded. */
    @Query(
        """
        SELECT COUNT(*) FROM recipe_photos p JOIN recipes r ON r.id = p.recipeId
        WHERE p.isUploaded = 0 AND p.isDownloaded = 1 AND r.deletedAt IS NULL
        """,
    )
    abstract fun observePhotosToUploadCount(): Flow<Int>

    /**
     * Setting isDownloaded makes the photo visible to observeDownloadedPhotos.
     */
    @Query("UPDATE recipe_photos SET isDownloaded = 1, width = :width, height = :height WHERE id = :id")
    abstract suspend fun markPhotoDownloaded(id: String, width: Int, height: Int)

    /**
     * Ids of the photos of deleted recipes not updated since [before].
     */
    @Query(
        """
        SELECT p.id FROM recipe_photos p JOIN recipes r ON r.id = p.recipeId
        WHERE r.deletedAt IS NOT NULL AND r.deletedAt < :before
        """,
    )
    // Filters on deletedAt strictly below before, so a recipe deleted exactly at before is left
    // out; a restored recipe has deletedAt NULL and never matches.
    abstract suspend fun getPhotoIdsOfDeletedRecipes(before: Long): List<String>
}
