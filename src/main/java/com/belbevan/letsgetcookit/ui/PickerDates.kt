package com.belbevan.letsgetcookit.ui

import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant

/**
 * The Material date picker counts days as UTC midnights; these convert between that and
 * instants on the same local calendar day.
 */
object PickerDates {
    /** The picker's value for the local day of [epochMillis]. */
    fun toPicker(epochMillis: Long): Long =
        localDate(epochMillis).atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()

    /** Local noon of the day the picker chose, so the instant stays on that day in this zone. */
    fun fromPicker(pickerMillis: Long): Long =
        localDate(pickerMillis, TimeZone.UTC).atTime(LocalTime(12, 0))
            .toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
}
