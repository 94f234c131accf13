@file:JvmName("RecipeDraftKt")

package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.data.Recipe
import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.recipe.PageMetadata
import com.belbevan.letsgetcookit.recipe.ParsedRecipe

/** Seed the edit form from a parsed recipe. */
fun ParsedRecipe.toDraft(): RecipeDraft = RecipeDraft(
    title = title.orEmpty(),
    description = description.orEmpty(),
    imageUrl = imageUrl,
    sourceUrl = sourceUrl.orEmpty(),
    author = author,
    servings = servingsText.orEmpty(),
    prepMinutes = prepMinutes?.toString().orEmpty(),
    cookMinutes = cookMinutes?.toString().orEmpty(),
    totalMinutes = totalMinutes?.toString().orEmpty(),
    ingredients = ingredients.joinToString("\n"),
    sections = instructions.toSectionDrafts(),
    tags = categories.joinToString(", "),
)

/** Seed the edit form from an already-saved recipe. */
fun Recipe.toDraft(): RecipeDraft = RecipeDraft(
    title = title,
    description = description.orEmpty(),
    imageUrl = imageUrl,
    sourceUrl = sourceUrl.orEmpty(),
    author = author,
    servings = servingsText.orEmpty(),
    prepMinutes = prepMinutes?.toString().orEmpty(),
    cookMinutes = cookMinutes?.toString().orEmpty(),
    totalMinutes = totalMinutes?.toString().orEmpty(),
    ingredients = ingredients.joinToString("\n"),
    sections = instructions.toSectionDrafts(),
    tags = tags.joinToString(", "),
    notes = notes.orEmpty(),
)

/**
 * Seed the basics from web page metadata (title/description/image/url). The structured
 * fields still need to be entered — metadata carries page info, not ingredients or steps.
 */
fun PageMetadata.toDraft(): RecipeDraft = RecipeDraft(
    title = title.orEmpty(),
    description = description.orEmpty(),
    imageUrl = imageUrl,
    sourceUrl = url.orEmpty(),
)

/**
 * Convert the form back to a model. Blank or non-positive numeric fields become null; a missing
 * total is derived from prep and cook; ingredients and steps are split into non-blank trimmed
 * lines; tags are split on commas. [RecipeDraft.notes] are not carried over.
 */
fun RecipeDraft.toParsedRecipe(): ParsedRecipe = ParsedRecipe(
    title = title.trim(),
    description = description.trim().ifEmpty { null },
    sourceUrl = sourceUrl.trim().ifEmpty { null },
    imageUrl = photos.firstNotNullOfOrNull { it.sourceUrl },
    author = author,
    servingsText = servings.trim().ifEmpty { null },
    servings = Regex("\\d+").find(servings)?.value?.toIntOrNull(),
    prepMinutes = prepMinutes.toMinutesOrNull(),
    cookMinutes = cookMinutes.toMinutesOrNull(),
    totalMinutes = totalMinutes.toMinutesOrNull()
        ?: run {
            val prep = prepMinutes.toMinutesOrNull()
            val cook = cookMinutes.toMinutesOrNull()
            // A total is derived only when prep or cook parsed; a missing side counts as zero, so
            // prep "10" and cook "" give 10, while both blank leave the total null.
            if (prep == null && cook == null) null else (prep ?: 0) + (cook ?: 0)
        },
    ingredients = nonBlankLines(ingredients),
    instructions = sections.mapNotNull { section ->
        val steps = nonBlankLines(section.steps)
        // A section with no non-blank steps is dropped along with its name, and a blank name
        // becomes null.
        if (steps.isEmpty()) null else InstructionSection(section.name.trim().ifEmpty { null }, steps)
    },
    categories = tags.split(',').map { it.trim() }.filter { it.isNotEmpty() },
)

/**
 * An empty list still yields one blank section, so the form always has a section to type into.
 */
private fun List<InstructionSection>.toSectionDrafts(): List<SectionDraft> =
    map { SectionDraft(name = it.name.orEmpty(), steps = it.steps.joinToString("\n")) }
        .ifEmpty { listOf(SectionDraft()) }

/**
 * Whitespace-only lines are trimmed to empty and then removed.
 */
private fun nonBlankLines(text: String): List<String> =
    text.lines().map { it.trim() }.filter { it.isNotEmpty() }

/**
 * Zero, negative and non-integer text such as "1h" all become null, so " 15 " gives 15 but "0"
 * gives null.
 */
private fun String.toMinutesOrNull(): Int? = trim().toIntOrNull()?.takeIf { it > 0 }
