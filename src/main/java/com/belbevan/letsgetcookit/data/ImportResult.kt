package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.recipe.PageMetadata
import com.belbevan.letsgetcookit.recipe.ParsedRecipe

/** The outcome of one import. */
sealed interface ImportResult {
    /** A recipe was found. */
    data class Found(val recipe: ParsedRecipe) : ImportResult

    /**
     * A recipe parsed from a piece of text, which may or may not hold a recipe.
     * [text] is the text itself.
     */
    data class FromText(
        val recipe: ParsedRecipe,
        val source: TextSource,
        val text: String = "",
    ) : ImportResult {
        /** True when the recipe has any ingredients or instructions. */
        val foundRecipe: Boolean get() = recipe.ingredients.isNotEmpty() || recipe.instructions.isNotEmpty()
    }

    /** The page was read but held no recipe. */
    data class NoRecipe(val page: PageMetadata) : ImportResult

    /** A link to a social platform that can't be imported. */
    data class Unsupported(val platform: SocialPlatform, val url: String) : ImportResult

    /**
     * The import ended without a usable result. Only the [error] is kept, so unlike NoRecipe or
     * FromText, no page metadata or partial recipe survives.
     */
    data class Failed(val error: ImportError) : ImportResult
}
