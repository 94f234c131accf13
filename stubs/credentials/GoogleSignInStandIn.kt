/*
 * Stand-in for Google's sign-in service behind Credential Manager (the Play services credential
 * provider that Google ID's GetSignInWithGoogleOption is answered by), which can't run here.
 *
 * Credential Manager finds it where it looks for its provider: the app's manifest declares
 * GoogleSignInStandInService with the meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY naming
 * GoogleSignInStandIn (used when the framework `credential` service is off, as the host switches it).
 * It offers the device's Google accounts (AccountManager, type "com.google") in a chooser dialog:
 * none gives NoCredentialException, closing the dialog GetCredentialCancellationException, a chosen
 * account a Google ID token credential. The token is an unsigned JWT for the option's server client
 * id, with a stable `sub` derived from the account name.
 */
package com.belbevan.letsgetcookit.stubs

import android.accounts.Account
import android.accounts.AccountManager
import android.app.AlertDialog
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.Executor
import org.json.JSONObject

/** The manifest entry that carries the provider's meta-data; it does nothing itself. */
class GoogleSignInStandInService : Service() {
    override fun onBind(intent: Intent?) = null
}

class GoogleSignInStandIn(private val context: Context) : CredentialProvider {
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        fun fail(e: GetCredentialException) = executor.execute { callback.onError(e) }
        val option = request.credentialOptions.filterIsInstance<GetSignInWithGoogleOption>().firstOrNull()
        val accounts = AccountManager.get(this.context).getAccountsByType("com.google")
        if (option == null || accounts.isEmpty()) return fail(NoCredentialException("No Google account on this device."))
        Handler(Looper.getMainLooper()).post {
            val dialog = AlertDialog.Builder(context)
                .setTitle("Choose an account")
                .setItems(accounts.map { it.name }.toTypedArray()) { _, which ->
                    val credential = credentialFor(accounts[which], option.serverClientId)
                    executor.execute { callback.onResult(GetCredentialResponse(credential)) }
                }
                .setOnCancelListener { fail(GetCredentialCancellationException("Sign-in was cancelled.")) }
                .show()
            cancellationSignal?.setOnCancelListener { dialog.dismiss() }
        }
    }

    private fun credentialFor(account: Account, audience: String): GoogleIdTokenCredential {
        val digest = MessageDigest.getInstance("SHA-256").digest(account.name.lowercase().toByteArray())
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", "https://accounts.google.com").put("aud", audience)
            .put("sub", BigInteger(1, digest).toString().take(21))
            .put("email", account.name).put("email_verified", true)
            .put("iat", now).put("exp", now + 3600)
        val idToken = listOf("""{"alg":"none","typ":"JWT"}""", claims.toString(), "")
            .joinToString(".") { base64Url(it) }
        return GoogleIdTokenCredential.Builder().setId(account.name).setIdToken(idToken).build()
    }

    private fun base64Url(text: String) =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("Not offered.")) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }
}
