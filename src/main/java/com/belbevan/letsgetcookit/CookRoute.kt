/*
 * Serializable route value carrying a String id, a Double scale and a units string.
 */
package com.belbevan.letsgetcookit

import kotlinx.serialization.Serializable

@Serializable
data class CookRoute(
    val id: String,
    val scale: Double,
    val units: String,
)
