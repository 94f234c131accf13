package com.belbevan.letsgetcookit.data

/** A recipe together with its tags, photos and collection links. */
data class FullRecipe(
    val recipe: RecipeEntity,
    val tags: List<TagEntity>,
    val photos: List<RecipePhotoEntity>,
    val collectionLinks: List<RecipeCollectionEntity>,
)
