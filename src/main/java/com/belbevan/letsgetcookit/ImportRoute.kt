/*
 * Serializable route value; both fields have defaults, so ImportRoute() means no shared text and
 * screenshots false.
 */
package com.belbevan.letsgetcookit

import kotlinx.serialization.Serializable

@Serializable
data class ImportRoute(
    val sharedText: String? = null,
    val screenshots: Boolean = false,
)
