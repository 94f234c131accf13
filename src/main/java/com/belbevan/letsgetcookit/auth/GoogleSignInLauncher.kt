package com.belbevan.letsgetcookit.auth

/** Runs the platform Google sign-in flow. */
interface GoogleSignInLauncher {
    /** Launches the sign-in flow and suspends until it finishes. */
    suspend fun signIn(): GoogleSignInResult
}
