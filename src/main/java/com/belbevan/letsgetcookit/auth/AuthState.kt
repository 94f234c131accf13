package com.belbevan.letsgetcookit.auth

import com.belbevan.letsgetcookit.api.UserDto

/** Authentication state derived from the stored session. */
sealed interface AuthState {
    /**
     * The session-mapping flows never produce Loading.
     */
    data object Loading : AuthState
    data object SignedOut : AuthState
    data class SignedIn(val user: UserDto) : AuthState
}
