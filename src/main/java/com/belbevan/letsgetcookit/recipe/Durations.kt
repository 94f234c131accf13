package com.belbevan.letsgetcookit.recipe

import kotlin.math.roundToInt

private const val NUMBER = """(\d+(?:[.,]\d+)?)"""

private val isoDuration = Regex(
    "^P(?:${NUMBER}Y)?(?:${NUMBER}M)?(?:${NUMBER}W)?(?:${NUMBER}D)?" +
        "(?:T(?:${NUMBER}H)?(?:${NUMBER}M)?(?:${NUMBER}S)?)?$",
    RegexOption.IGNORE_CASE,
)

/**
 * Parse an ISO-8601 duration (e.g. "PT1H30M" for 90 minutes) into whole minutes. Years and
 * months are ignored. Returns null if the value is not an ISO duration or rounds to zero minutes.
 */
public fun parseIsoDurationMinutes(value: String?): Int? {
    val m = isoDuration.matchEntire(value?.trim() ?: return null) ?: return null
    // Unmatched groups are empty and count as 0.0; a comma decimal separator is read as a point.
    fun group(i: Int): Double = m.groupValues[i].replace(',', '.').toDoubleOrNull() ?: 0.0
    // Groups 1 and 2, years and months, are skipped; e.g. "P1DT2H" gives 1440 + 120 = 1560.
    val minutes = group(3) * 7 * 24 * 60 + // weeks
        group(4) * 24 * 60 + // days
        group(5) * 60 + // hours
        group(6) + // minutes
        group(7) / 60 // seconds
    val rounded = minutes.roundToInt()
    // "PT20S" rounds to 0 and a bare "P" gives 0, so both return null.
    return rounded.takeIf { it > 0 }
}
