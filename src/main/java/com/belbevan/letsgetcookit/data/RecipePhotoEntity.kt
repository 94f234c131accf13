/*
 * Defines the Room table "recipe_photos", where each row is a photo tied to one recipe, ordered by
 * position and carrying its size plus download and upload flags.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Because of the cascade, deleting a recipe row also deletes its photos, and the recipeId index
 * keeps that child lookup from scanning the whole table.
 */
@Entity(
    tableName = "recipe_photos",
    foreignKeys = [
        ForeignKey(
            entity = RecipeEntity::class,
            parentColumns = ["id"],
            childColumns = ["recipeId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("recipeId")],
)
/**
 * A row can only be inserted when recipeId matches an existing recipe id.
 */
data class RecipePhotoEntity(
    @PrimaryKey val id: String,
    val recipeId: String,
    val position: Int,
    val width: Int,
    val height: Int,
    val isDownloaded: Boolean,
    val isUploaded: Boolean,
    val sourceUrl: String?,
)
