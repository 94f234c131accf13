/*
 * Serializable request body that wraps one plain text string for parsing.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

@Serializable
data class ParseTextRequest(
    val text: String
)
