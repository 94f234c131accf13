package com.belbevan.letsgetcookit.data

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/** A recipe together with its tags, photos and collection links. */
data class FullRecipe(
    @Embedded val recipe: RecipeEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(RecipeTagEntity::class, parentColumn = "recipeId", entityColumn = "tagId"),
    )
    val tags: List<TagEntity>,
    @Relation(parentColumn = "id", entityColumn = "recipeId")
    val photos: List<RecipePhotoEntity>,
    @Relation(parentColumn = "id", entityColumn = "recipeId")
    val collectionLinks: List<RecipeCollectionEntity>,
)
