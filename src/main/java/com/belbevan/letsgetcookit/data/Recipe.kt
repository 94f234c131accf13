/*
 * Immutable model of one recipe: nullable fields where a value may be unknown, ingredient lines, a
 * list of InstructionSection, a favorite flag, tag names, notes and photo strings.
 */
package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.recipe.InstructionSection

data class Recipe(
    val id: String,
    val title: String,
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
    val isFavorite: Boolean,
    val tags: List<String>,
    val notes: String?,
    val photos: List<String>,
)
