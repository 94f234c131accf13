/*
 * Sorts the gap between two timestamps into coarse relative-time buckets; of rounds down to whole
 * minutes and checks thresholds from smallest to largest.
 */
package com.belbevan.letsgetcookit.ui

/**
 * Coarse relative-time bucket for a timestamp: just now, minutes, hours,
 * yesterday or days ago.
 */
sealed interface TimeAgo {
    data object JustNow : TimeAgo
    data class Minutes(val count: Long) : TimeAgo
    data class Hours(val count: Long) : TimeAgo
    data object Yesterday : TimeAgo
    data class Days(val count: Long) : TimeAgo

    companion object {
        fun of(epochMillis: Long, nowMillis: Long): TimeAgo {
            // Timestamps later than now clamp to zero and read as JustNow.
            val totalMinutes = ((nowMillis - epochMillis) / 60_000L).coerceAtLeast(0L)
            return when {
                totalMinutes < 1 -> JustNow
                totalMinutes < 60 -> Minutes(totalMinutes)
                totalMinutes < 24 * 60 -> Hours(totalMinutes / 60)
                // For example, 30 hours (1800 minutes) lands here, while 2880 minutes or more
                // gives Days(2).
                totalMinutes < 48 * 60 -> Yesterday
                else -> Days(totalMinutes / (24 * 60))
            }
        }
    }
}
