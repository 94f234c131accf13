/*
 * Models the three outcomes of a Google sign-in: an ID token, user cancellation, or a displayable
 * failure.
 */
package com.belbevan.letsgetcookit.auth

import com.belbevan.letsgetcookit.ui.UiText

/** Result of a Google sign-in attempt. */
sealed interface GoogleSignInResult {
    data class Success(val idToken: String) : GoogleSignInResult
    data object Cancelled : GoogleSignInResult
    data class Failed(val message: UiText) : GoogleSignInResult
}
