package com.belbevan.letsgetcookit.recipe

/**
 * The outcome of parsing a page. [NotFound] still carries the page metadata that was read, even
 * when the page itself has no Recipe schema.
 */
sealed interface RecipeParseResult {
    /**
     * Sealed, so a `when` over the result must handle both cases.
     */
    data class Found(val recipe: ParsedRecipe) : RecipeParseResult
    data class NotFound(val page: PageMetadata) : RecipeParseResult
}
