package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

/**
 * The property name is the JSON key; email is required.
 */
@Serializable
data class DevSignInRequest(
    val email: String
)
