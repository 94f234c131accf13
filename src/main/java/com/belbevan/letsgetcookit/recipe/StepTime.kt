package com.belbevan.letsgetcookit.recipe

/**
 * Built only by StepTimes.find, which keeps seconds between 1 and 86400.
 */
data class StepTime(
    /** Position of the whole time expression (number + unit) within the step text. */
    val range: IntRange,
    val seconds: Int,
    /** The matched text, e.g. "10 m" or "1 hour". */
    val text: String,
)
