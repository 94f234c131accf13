package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.photos.DraftPhoto

/**
 * The form state a recipe is edited from. Everything is text-based so partial or invalid
 * input is representable while the user types.
 *
 * Ingredients are one per line; tags are comma-separated.
 */
data class RecipeDraft(
    val title: String = "",
    val description: String = "",
    val imageUrl: String? = null,
    val sourceUrl: String = "",
    val author: String? = null,
    val servings: String = "",
    val prepMinutes: String = "",
    val cookMinutes: String = "",
    val totalMinutes: String = "",
    val ingredients: String = "",
    val sections: List<SectionDraft> = listOf(SectionDraft()),
    val tags: String = "",
    val notes: String = "",
    /** Photos attached to the draft; the first one with a source URL becomes the recipe image. */
    val photos: List<DraftPhoto> = emptyList(),
) {
    /** A recipe always needs a title before it can be saved. */
    val canSave: Boolean get() = title.isNotBlank()
}
