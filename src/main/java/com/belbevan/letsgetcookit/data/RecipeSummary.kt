package com.belbevan.letsgetcookit.data

/** Lightweight summary of a recipe. */
data class RecipeSummary(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val totalMinutes: Int?,
    val isFavorite: Boolean,
)
