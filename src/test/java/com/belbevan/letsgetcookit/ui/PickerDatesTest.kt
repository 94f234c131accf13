/*
 * Checks that PickerDates keeps the local calendar day in a zone behind UTC, where a local evening
 * already falls on the next UTC day.
 */
package com.belbevan.letsgetcookit.ui

import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class PickerDatesTest {
    @Test
    fun keepsTheLocalDayWhereItDiffersFromTheUtcDay() {
        val zone = TimeZone.getDefault()
        // The default zone is process-wide, so the finally block restores it for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        try {
            // 2024-03-10 05:00 UTC is 9 March, 21:00 in Los Angeles.
            val picked = PickerDates.toPicker(1_710_046_800_000)
            assertEquals(1_709_942_400_000, picked) // 2024-03-09 00:00 UTC
            // 72,000,000 ms (20 h) after the picker's UTC midnight is noon at UTC−8.
            assertEquals(1_710_014_400_000, PickerDates.fromPicker(picked)) // 9 March, 12:00 local
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
