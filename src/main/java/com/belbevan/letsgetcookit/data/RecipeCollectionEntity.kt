package com.belbevan.letsgetcookit.data

/**
 * Pairs one recipe id with one collection id and holds nothing else.
 */
data class RecipeCollectionEntity(
    val recipeId: String,
    val collectionId: String,
)
