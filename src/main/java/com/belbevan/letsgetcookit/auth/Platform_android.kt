/*
 * Supplies a Compose launcher that runs Sign in with Google through the Android Credential Manager
 * and turns the outcome into a GoogleSignInResult. The composable returns null when no web client
 * ID is configured; otherwise it remembers one launcher per context and client ID. Calling signIn
 * builds a credential request, suspends for the user's choice, and maps cancellation, a missing
 * Google account and other credential errors to Cancelled or Failed with a string resource. Only a
 * custom credential of the Google ID token type yields Success carrying its ID token.
 */
package com.belbevan.letsgetcookit.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.error_google_sign_in
import com.belbevan.letsgetcookit.resources.error_no_google_account
import com.belbevan.letsgetcookit.ui.UiText
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

@Composable
fun rememberGoogleSignInLauncher(webClientId: String?): GoogleSignInLauncher? {
    // A null or blank client ID gives no launcher, so callers must handle the null return and
    // cannot start sign-in.
    if (webClientId.isNullOrBlank()) return null
    val context = LocalContext.current
    // Keying on context and client ID keeps the same launcher object across recompositions until
    // either value changes.
    return remember(context, webClientId) {
        object : GoogleSignInLauncher {
            override suspend fun signIn(): GoogleSignInResult {
                val request = GetCredentialRequest.Builder()
                    .addCredentialOption(
                        GetSignInWithGoogleOption.Builder(webClientId).build(),
                    )
                    .build()
                // A cancellation maps to Cancelled; other credential errors map to a UiText message.
                val response = try {
                    // Suspends until the user picks a credential or the request fails; each signIn
                    // call creates a fresh CredentialManager from the remembered context.
                    CredentialManager.create(context).getCredential(context, request)
                } catch (_: GetCredentialCancellationException) {
                    return@signIn GoogleSignInResult.Cancelled
                } catch (_: NoCredentialException) {
                    return@signIn GoogleSignInResult.Failed(
                        UiText.Resource(Res.string.error_no_google_account),
                    )
                } catch (_: GetCredentialException) {
                    return@signIn GoogleSignInResult.Failed(
                        UiText.Resource(Res.string.error_google_sign_in),
                    )
                }
                // This second try applies the same exception-to-result mapping while the returned
                // credential is inspected and parsed.
                return try {
                    val credential = response.credential
                    if (
                        credential is CustomCredential &&
                        credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
                    ) {
                        return@signIn GoogleSignInResult.Success(
                            GoogleIdTokenCredential.createFrom(credential.data).idToken,
                        )
                    }
                    // Any other credential kind, such as a password credential, is reported as the
                    // generic sign-in failure message.
                    GoogleSignInResult.Failed(UiText.Resource(Res.string.error_google_sign_in))
                } catch (_: GetCredentialCancellationException) {
                    GoogleSignInResult.Cancelled
                } catch (_: NoCredentialException) {
                    GoogleSignInResult.Failed(
                        UiText.Resource(Res.string.error_no_google_account),
                    )
                } catch (_: GetCredentialException) {
                    GoogleSignInResult.Failed(
                        UiText.Resource(Res.string.error_google_sign_in),
                    )
                }
            }
        }
    }
}
