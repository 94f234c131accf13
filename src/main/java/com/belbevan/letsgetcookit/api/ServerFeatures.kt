/*
 * Serializable server capability flags; aiTidyUp is false when not supplied.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

@Serializable
data class ServerFeatures(
    val aiTidyUp: Boolean = false,
)
