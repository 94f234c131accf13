/*
 * Links recipes to tags many-to-many in Room: the composite key allows each recipe–tag pair only
 * once, and deleting a recipe or tag cascades to remove its link rows.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/** Join between recipes and tags. */
@Entity(
    tableName = "recipe_tags",
    primaryKeys = ["recipeId", "tagId"],
    foreignKeys = [
        ForeignKey(
            entity = RecipeEntity::class,
            parentColumns = ["id"],
            childColumns = ["recipeId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = TagEntity::class,
            parentColumns = ["id"],
            childColumns = ["tagId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("tagId")],
)
/**
 * The composite key's index leads with recipeId, so the separate tagId index serves lookups by
 * tag.
 */
data class RecipeTagEntity(
    val recipeId: String,
    val tagId: String,
)
