package com.belbevan.letsgetcookit.ui.cook

import com.belbevan.letsgetcookit.recipe.StepTime

/**
 * One step on the cooking screen; as a data class, steps with identical fields compare equal.
 */
data class CookStep(
    /** Number shown for this step. */
    val number: Int,
    /** Section this step belongs to, or null when it has none. */
    val sectionName: String?,
    /** The step text. */
    val text: String,
    /** Ingredients this step uses. */
    val ingredients: List<String>,
    /** Times belonging to this step. */
    val times: List<StepTime>,
)
