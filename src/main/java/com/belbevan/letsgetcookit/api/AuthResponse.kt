/*
 * Carries both tokens, their lifetime in seconds and the user record, decoded by
 * kotlinx.serialization.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresInSeconds: Long,
    val user: UserDto,
)
