package com.belbevan.letsgetcookit.ui

/** Localized abbreviations for durations. */
data class DurationWords(val hours: String, val minutes: String, val seconds: String) {
    /**
     * Fixed set that needs no resource lookup; durationWords() gives localized text.
     */
    companion object {
        // Fixed English abbreviations.
        val English = DurationWords(hours = "h", minutes = "min", seconds = "sec")
    }
}
