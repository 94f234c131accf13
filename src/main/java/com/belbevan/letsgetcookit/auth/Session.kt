package com.belbevan.letsgetcookit.auth

import com.belbevan.letsgetcookit.api.UserDto

/** Tokens and user of a signed-in account. */
data class Session(val accessToken: String, val refreshToken: String, val user: UserDto)
