package com.belbevan.letsgetcookit.ui

import androidx.compose.runtime.Composable
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.time_ago_days
import com.belbevan.letsgetcookit.resources.time_ago_today
import com.belbevan.letsgetcookit.resources.time_ago_yesterday
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

/** Converts a Unix-epoch-millis timestamp to a wall-clock [LocalDate] in [zone]. */
fun localDate(epochMillis: Long, zone: TimeZone = TimeZone.currentSystemDefault()): LocalDate =
    Instant.fromEpochMilliseconds(epochMillis).toLocalDateTime(zone).date

/**
 * Number of whole calendar days between [epochMillis] and [nowMillis] in [zone] — `0` = today,
 * `1` = yesterday, `N` = N days ago.
 */
fun daysAgo(epochMillis: Long, nowMillis: Long, zone: TimeZone = TimeZone.currentSystemDefault()): Int =
    (localDate(epochMillis, zone).daysUntil(localDate(nowMillis, zone))).coerceAtLeast(0)

/** A calm, day-based local-time label: `Today`, `Yesterday`, `N days ago`, else a short date. */
@Composable
fun formatDay(epochMillis: Long, nowMillis: Long): String {
    // Days are calendar days in the system zone, so 23:59 yesterday seen at 00:01 counts as 1.
    // Future timestamps clamp to 0 and read as Today.
    val days = daysAgo(epochMillis, nowMillis)
    return when {
        days == 0 -> stringResource(Res.string.time_ago_today)
        days == 1 -> stringResource(Res.string.time_ago_yesterday)
        // Covers 2 to 6 days; from 7 days on, the platform date is shown.
        days < 7 -> stringResource(Res.string.time_ago_days, days)
        else -> formatDate(epochMillis)
    }
}
