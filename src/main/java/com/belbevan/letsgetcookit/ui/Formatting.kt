/*
 * Turns minute counts and past timestamps into localized display text. The unit words come from
 * durationWords inside composition or from loadDurationWords in suspend code, and the two-argument
 * formatMinutes accepts either, so callers outside composition can still format. formatTimeAgo
 * maps each TimeAgo case to a string resource, passing the count where the case carries one.
 */
package com.belbevan.letsgetcookit.ui

import androidx.compose.runtime.Composable
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.time_ago_days
import com.belbevan.letsgetcookit.resources.time_ago_hours
import com.belbevan.letsgetcookit.resources.time_ago_just_now
import com.belbevan.letsgetcookit.resources.time_ago_minutes
import com.belbevan.letsgetcookit.resources.time_ago_yesterday
import com.belbevan.letsgetcookit.resources.unit_hours_short
import com.belbevan.letsgetcookit.resources.unit_minutes_short
import com.belbevan.letsgetcookit.resources.unit_seconds_short
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

/**
 * Reads the same three unit strings as loadDurationWords, but through stringResource, so it can
 * only run in composition.
 */
@Composable
fun durationWords(): DurationWords = DurationWords(
    hours = stringResource(Res.string.unit_hours_short),
    minutes = stringResource(Res.string.unit_minutes_short),
    seconds = stringResource(Res.string.unit_seconds_short),
)

/** Non-composable loader for the same words (localized). */
suspend fun loadDurationWords(): DurationWords = DurationWords(
    hours = getString(Res.string.unit_hours_short),
    minutes = getString(Res.string.unit_minutes_short),
    seconds = getString(Res.string.unit_seconds_short),
)

/**
 * Splits the total into whole hours and leftover minutes and drops a zero part; with English
 * words, 135 gives "2 h 15 min", 120 gives "2 h", 45 gives "45 min" and 0 gives "0 min".
 */
fun formatMinutes(minutes: Int, words: DurationWords): String {
    val h = minutes / 60
    val m = minutes % 60
    return when {
        h == 0 -> "$m ${words.minutes}"
        m == 0 -> "$h ${words.hours}"
        else -> "$h ${words.hours} $m ${words.minutes}"
    }
}

@Composable
fun formatMinutes(minutes: Int): String = formatMinutes(minutes, durationWords())

/** Localized relative label: just now, minutes, hours, yesterday or days ago. */
@Composable
fun formatTimeAgo(epochMillis: Long, nowMillis: Long): String =
    when (val ago = TimeAgo.of(epochMillis, nowMillis)) {
        TimeAgo.JustNow -> stringResource(Res.string.time_ago_just_now)
        is TimeAgo.Minutes -> stringResource(Res.string.time_ago_minutes, ago.count)
        is TimeAgo.Hours -> stringResource(Res.string.time_ago_hours, ago.count)
        TimeAgo.Yesterday -> stringResource(Res.string.time_ago_yesterday)
        is TimeAgo.Days -> stringResource(Res.string.time_ago_days, ago.count)
    }
