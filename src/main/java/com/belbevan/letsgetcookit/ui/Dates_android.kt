package com.belbevan.letsgetcookit.ui

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Platform-formatted date for [epochMillis].
 * Uses the device locale's MEDIUM style, so the output varies by locale.
 */
fun formatDate(epochMillis: Long): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(Date(epochMillis))
