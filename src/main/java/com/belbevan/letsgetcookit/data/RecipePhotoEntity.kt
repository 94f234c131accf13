package com.belbevan.letsgetcookit.data

data class RecipePhotoEntity(
    val id: String,
    val recipeId: String,
    val position: Int,
    val width: Int,
    val height: Int,
    val isDownloaded: Boolean,
    val isUploaded: Boolean,
    val sourceUrl: String?,
)
