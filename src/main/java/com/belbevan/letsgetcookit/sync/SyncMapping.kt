/*
 * Maps each synced type (recipes, shopping items, collections and cook logs) between its local
 * entity and its API DTO, with no I/O. Going out, toDto copies the content fields and timestamps
 * but leaves out serverRevision and isDirty. Coming in, toEntity takes serverRevision from the
 * DTO's revision and sets isDirty to false, so the row reads as matching the server. A recipe's
 * photos become rows through photoEntities, separately from toEntity.
 */
package com.belbevan.letsgetcookit.sync

import com.belbevan.letsgetcookit.api.CollectionDto
import com.belbevan.letsgetcookit.api.CookLogDto
import com.belbevan.letsgetcookit.api.PhotoDto
import com.belbevan.letsgetcookit.api.RecipeDto
import com.belbevan.letsgetcookit.api.ShoppingItemDto
import com.belbevan.letsgetcookit.data.CollectionEntity
import com.belbevan.letsgetcookit.data.CookLogEntity
import com.belbevan.letsgetcookit.data.FullRecipe
import com.belbevan.letsgetcookit.data.RecipeEntity
import com.belbevan.letsgetcookit.data.RecipePhotoEntity
import com.belbevan.letsgetcookit.shopping.ShoppingIngredients
import com.belbevan.letsgetcookit.shopping.ShoppingItemEntity

/** FullRecipe ↔ RecipeDto. Pure functions, no I/O. */
internal fun FullRecipe.toDto(): RecipeDto {
    // Tags and collection ids are sorted and photos are ordered by position, so the lists come out
    // in one order whatever order the rows were loaded in. For example, tags "soup" and "easy" are
    // sent as ["easy", "soup"].
    val r = recipe
    return RecipeDto(
        id = r.id, title = r.title, description = r.description,
        sourceUrl = r.sourceUrl, imageUrl = r.imageUrl, author = r.author,
        servingsText = r.servingsText, servings = r.servings,
        prepMinutes = r.prepMinutes, cookMinutes = r.cookMinutes,
        totalMinutes = r.totalMinutes,
        ingredients = r.ingredients, instructions = r.instructions,
        notes = r.notes, rating = r.rating, isFavorite = r.isFavorite,
        tags = tags.map { it.name }.sorted(),
        photos = photos.sortedBy { it.position }.map { ph ->
            PhotoDto(ph.id, ph.width, ph.height)
        },
        collections = collectionLinks.map { it.collectionId }.sorted(),
        createdAt = r.createdAt, updatedAt = r.updatedAt, deletedAt = r.deletedAt,
    )
}

/**
 * Entities built from server data start clean (isDirty = false) and take the revision from the DTO,
 * which toDto doesn't pass.
 */
internal fun RecipeDto.toEntity() = RecipeEntity(
    id = id, title = title, description = description, sourceUrl = sourceUrl,
    imageUrl = imageUrl, author = author, servingsText = servingsText,
    servings = servings, prepMinutes = prepMinutes, cookMinutes = cookMinutes,
    totalMinutes = totalMinutes, ingredients = ingredients,
    instructions = instructions, notes = notes, rating = rating,
    isFavorite = isFavorite,
    createdAt = createdAt, updatedAt = updatedAt, deletedAt = deletedAt,
    serverRevision = revision, isDirty = false,
)

/**
 * Position is rebuilt from the list index, so three photos from the server get positions 0, 1 and
 * 2 even if local positions had gaps. Photos that came from the server are marked as uploaded and
 * still to download.
 */
internal fun RecipeDto.photoEntities(): List<RecipePhotoEntity> =
    photos.mapIndexed { i, p ->
        RecipePhotoEntity(p.id, id, i, p.width, p.height, isDownloaded = false, isUploaded = true, null)
    }

/**
 * The local key, serverRevision and isDirty stay out of the DTO, so only the name reaches the
 * server and the key is rebuilt from it on the way back.
 */
internal fun ShoppingItemEntity.toDto() = ShoppingItemDto(
    id = id, name = name, amounts = amounts, aisle = aisle, isChecked = isChecked,
    sources = sources, createdAt = createdAt, updatedAt = updatedAt,
    deletedAt = deletedAt,
)

internal fun ShoppingItemDto.toEntity() = ShoppingItemEntity(
    id = id, name = name,
    // Recompute the key locally from the name.
    key = ShoppingIngredients.key(name), amounts = amounts, aisle = aisle,
    isChecked = isChecked, sources = sources, createdAt = createdAt,
    updatedAt = updatedAt, deletedAt = deletedAt, serverRevision = revision, isDirty = false,
)

internal fun CollectionEntity.toDto() = CollectionDto(
    id = id, name = name, createdAt = createdAt, updatedAt = updatedAt,
    deletedAt = deletedAt,
)

/**
 * deletedAt is copied like the other timestamps, so a deleted collection still maps to a row with
 * deletedAt set.
 */
internal fun CollectionDto.toEntity() = CollectionEntity(
    id = id, name = name, createdAt = createdAt, updatedAt = updatedAt,
    deletedAt = deletedAt, serverRevision = revision, isDirty = false,
)

internal fun CookLogEntity.toDto() = CookLogDto(
    id = id, recipeId = recipeId, cookedAt = cookedAt, rating = rating,
    note = note, createdAt = createdAt, updatedAt = updatedAt, deletedAt = deletedAt,
)

/**
 * recipeId is copied as given, with no lookup of the recipe it names.
 */
internal fun CookLogDto.toEntity() = CookLogEntity(
    id = id, recipeId = recipeId, cookedAt = cookedAt, rating = rating, note = note,
    createdAt = createdAt, updatedAt = updatedAt, deletedAt = deletedAt,
    serverRevision = revision, isDirty = false,
)
