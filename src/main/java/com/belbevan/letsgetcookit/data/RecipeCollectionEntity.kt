/*
 * Room join row linking one recipe to one collection; the composite primary key forbids duplicate
 * links, and deleting the recipe row cascades to its links.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "recipe_collections",
    primaryKeys = ["recipeId", "collectionId"],
    foreignKeys = [
        ForeignKey(
            entity = RecipeEntity::class,
            parentColumns = ["id"],
            childColumns = ["recipeId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("collectionId")],
)
data class RecipeCollectionEntity(
    val recipeId: String,
    val collectionId: String,
)
