package com.belbevan.letsgetcookit.recipe

import kotlin.math.roundToInt

/**
 * Finds spoken cooking times in a single step so they can be turned into timer
 * buttons.
 *
 * Two shapes are recognised besides a plain "number unit":
 * - a range, "10 to 15 minutes", which is timed by its first number;
 * - a compound duration, "1 hour and 10 minutes", where a second number after a
 *   unit keyword is the leftover part and the sum is the timer length.
 *
 * Both English and Dutch wording is handled. A unit that runs on into a letter
 * ("500 ml") is not read as a time, and quantities without a time unit
 * ("2 eggs") are never matched.
 */
object StepTimes {

    /**
     * Times over one day (86400 s) are dropped, as are times that round to zero.
     */
    private const val MAX_SECONDS = 24 * 3600

    private val pattern = Regex(
        buildString {
            // The number must not continue a word, another number or a fraction.
            append("(?<![\\p{L}\\d/])")
            // Longer forms come first, so "1 1/2" is read whole rather than as "1". A comma
            // decimal such as "1,5" also counts.
            val number = "(${UnitConverter.QUANTITY})"
            // First number, optionally followed by "- second-number" (a range).
            append(number)
            // The second number of a range is captured but never used.
            append("(?:\\s*(?:-|–|—|to|or|tot)\\s*")
            append(number)
            append(")?")
            // The unit that follows can be a spelled-out keyword ...
            append("(?:\\s*(hours?|hrs?|uur|minutes?|mins?|minuten|minuut|seconds?|secs?|seconden)")
            // ... or a bare h/m/s shorthand.
            append("|\\s*(h|m|s))")
            // Either unit must not run on into a letter.
            append("(?![\\p{L}])")
            // Optional trailing minute part for the sum of a compound duration,
            // e.g. the "10" in "1 hour and 10 minutes".
            append("(?:\\s*(?:and\\s+|en\\s+)?$number\\s*(minutes?|mins?|minuten|m)(?![\\p{L}]))?")
        },
        RegexOption.IGNORE_CASE,
    )

    fun find(step: String): List<StepTime> =
        pattern.findAll(step).mapNotNull { match ->
            val (first, _, longUnit, shortUnit, tail, tailUnit) = match.destructured
            val value = UnitConverter.parseQuantity(first) ?: return@mapNotNull null
            // A range is timed by its first number; the step keeps the full text.
            val unit = longUnit.ifEmpty { shortUnit }
            var seconds = value * unitSeconds(unit)
            // A compound duration adds its trailing part to the lead-in:
            // "1 hour and 10 minutes" -> 3600 + 10 * 60.
            if (tail.isNotEmpty()) {
                // An unreadable tail counts as zero and the lead-in is kept. "1 h 10 m" gives 3600
                // + 600 = 4200.
                seconds += (UnitConverter.parseQuantity(tail) ?: 0.0) * unitSeconds(tailUnit)
            }
            // Fractions leave seconds non-whole: "1½ hours" gives 5400, and "0.4 s" rounds to 0
            // and is dropped.
            val whole = seconds.roundToInt()
            if (whole !in 1..MAX_SECONDS) return@mapNotNull null
            StepTime(match.range, whole, match.value)
        }.toList()

    /**
     * Lowercased because the pattern ignores case, so "Min" or "UUR" arrive as typed.
     */
    private fun unitSeconds(unit: String): Double = when (unit.lowercase().trimEnd('.')) {
        "s", "sec", "secs", "second", "seconds", "seconden" -> 1.0
        "h", "hr", "hrs", "hour", "hours", "uur" -> 3600.0
        else -> 60.0 // m, min, mins, minute(n)
    }
}
