/*
 * Serializable request body that carries a single Google ID token string.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

@Serializable
data class GoogleSignInRequest(
    val idToken: String
)
