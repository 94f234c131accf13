/*
 * Holds one recipe's extracted details: nullable text and timing fields, plus ingredient,
 * instruction-section and category lists that are never null.
 */
package com.belbevan.letsgetcookit.recipe

import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization treats each one as required when decoding,
 * even the nullable ones.
 */
@Serializable
data class ParsedRecipe(
    val title: String?,
    val description: String?,
    val sourceUrl: String?,
    val imageUrl: String?,
    val author: String?,
    val servingsText: String?,
    val servings: Int?,
    val prepMinutes: Int?,
    val cookMinutes: Int?,
    val totalMinutes: Int?,
    val ingredients: List<String>,
    val instructions: List<InstructionSection>,
    val categories: List<String>,
)
