package com.belbevan.letsgetcookit.ui

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Uses the device locale's MEDIUM style, so the output varies by locale.
 */
actual fun formatDate(epochMillis: Long): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date(epochMillis))
