/*
 * Summary of one named collection: its recipe count and optional cover image.
 */
package com.belbevan.letsgetcookit.data

data class RecipeCollection(
    val id: String,
    val name: String,
    val recipeCount: Int,
    val coverImageUrl: String?,
)
