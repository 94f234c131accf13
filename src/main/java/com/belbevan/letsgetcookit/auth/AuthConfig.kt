/*
 * Bundles the auth settings into one immutable value with data-class equality and copy.
 */
package com.belbevan.letsgetcookit.auth

data class AuthConfig(
    val serverUrl: String,
    val googleWebClientId: String?,
    val devSignIn: Boolean,
)
