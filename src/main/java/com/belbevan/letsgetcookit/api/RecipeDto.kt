package com.belbevan.letsgetcookit.api

import com.belbevan.letsgetcookit.recipe.InstructionSection
import kotlinx.serialization.Serializable

/**
 * Only id, title, createdAt and updatedAt are required; the collection ids travel as `collections`.
 */
@Serializable
data class RecipeDto(
    val id: String,
    val title: String,
    val description: String? = null,
    val sourceUrl: String? = null,
    val imageUrl: String? = null,
    val author: String? = null,
    val servingsText: String? = null,
    val servings: Int? = null,
    val prepMinutes: Int? = null,
    val cookMinutes: Int? = null,
    val totalMinutes: Int? = null,
    val ingredients: List<String> = emptyList(),
    val instructions: List<InstructionSection> = emptyList(),
    val notes: String? = null,
    val rating: Int? = null,
    val isFavorite: Boolean = false,
    val tags: List<String> = emptyList(),
    val photos: List<PhotoDto> = emptyList(),
    val collections: List<String> = emptyList(),
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long? = null,
    val revision: Long = 0,
)
