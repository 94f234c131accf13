/*
 * Serializable pairing of a parsed recipe with an integer count named remainingToday.
 */
package com.belbevan.letsgetcookit.api

import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import kotlinx.serialization.Serializable

@Serializable
data class ParseTextResponse(
    val recipe: ParsedRecipe,
    val remainingToday: Int,
)
