/*
 * Serializable request body that carries one refresh token string for logout.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(
    val refreshToken: String
)
