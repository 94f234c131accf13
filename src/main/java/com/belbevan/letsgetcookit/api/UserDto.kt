/*
 * Serializable user record: id required; email, name and pictureUrl nullable.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    val id: String,
    val email: String?,
    val name: String?,
    val pictureUrl: String?,
)
