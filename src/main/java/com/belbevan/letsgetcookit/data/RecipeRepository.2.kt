package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.recipe.ParsedRecipe

/**
 * Keeps the entity's id and other unlisted fields. A null or blank title becomes "Untitled
 * recipe", and notes are trimmed, with blank notes stored as null.
 */
fun RecipeEntity.withContent(parsed: ParsedRecipe, notes: String?): RecipeEntity = copy(
    title = parsed.title?.takeIf { it.isNotBlank() } ?: "Untitled recipe",
    description = parsed.description,
    sourceUrl = parsed.sourceUrl,
    imageUrl = parsed.imageUrl,
    author = parsed.author,
    servingsText = parsed.servingsText,
    servings = parsed.servings,
    prepMinutes = parsed.prepMinutes,
    cookMinutes = parsed.cookMinutes,
    totalMinutes = parsed.totalMinutes,
    ingredients = parsed.ingredients,
    instructions = parsed.instructions,
    notes = notes?.trim()?.takeIf { it.isNotEmpty() },
)

/**
 * Photos go in position order. Downloaded photos use the local uri from photoUri; others use their
 * sourceUrl, and null ones are dropped. If none remain, imageUrl is used when it isn't null.
 */
fun FullRecipe.toRecipe(photoUri: (id: String) -> String): Recipe = Recipe(
    id = recipe.id,
    title = recipe.title,
    description = recipe.description,
    sourceUrl = recipe.sourceUrl,
    imageUrl = recipe.imageUrl,
    author = recipe.author,
    servingsText = recipe.servingsText,
    servings = recipe.servings,
    prepMinutes = recipe.prepMinutes,
    cookMinutes = recipe.cookMinutes,
    totalMinutes = recipe.totalMinutes,
    ingredients = recipe.ingredients,
    instructions = recipe.instructions,
    isFavorite = recipe.isFavorite,
    tags = tags.map { it.name }.sorted(),
    notes = recipe.notes,
    photoUris = photos
        .sortedBy { it.position }
        .mapNotNull { entity -> if (entity.isDownloaded) photoUri(entity.id) else entity.sourceUrl }
        .ifEmpty { listOfNotNull(recipe.imageUrl) },
)
