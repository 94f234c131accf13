package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.ui.UiText

/** The result of parsing text with AI. */
sealed interface AiParseResult {
    /**
     * remainingToday is passed through from the server response unchanged.
     */
    data class Success(val recipe: ParsedRecipe, val remainingToday: Int) : AiParseResult
    data class Failed(val message: UiText) : AiParseResult
}
