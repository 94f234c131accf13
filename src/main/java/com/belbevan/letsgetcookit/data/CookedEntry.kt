package com.belbevan.letsgetcookit.data

/** UI-facing cook-log entry, decoupled from the Room entity. */
data class CookedEntry(
    val id: String,
    val cookedAt: Long, // epoch millis
    val rating: Int?, // 1–5 or null
    val note: String?,
)
