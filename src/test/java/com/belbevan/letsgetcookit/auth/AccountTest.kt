/*
 * Checks the account flows of AuthRepository against a local backend whose access tokens expire
 * after 2 seconds. It covers Google sign-in through the launcher's own Compose code, using
 * Robolectric's account and dialog shadows. It also covers development sign-in with token refresh
 * and sign-out, avatar upload and removal seen from a second device, account deletion, and a
 * refused sign-in. Each Device is built on a new temporary folder, so two devices in one test
 * never share a folder.
 */
package com.belbevan.letsgetcookit.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.app.AlertDialog
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.Device
import com.belbevan.letsgetcookit.settled
import com.belbevan.letsgetcookit.photos.processPhoto
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.error_no_google_account
import com.belbevan.letsgetcookit.ui.UiText
import java.io.ByteArrayOutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    @get:Rule val backend = BackendStandIn("--access-ttl", "2")
    @get:Rule val dir = TemporaryFolder()

    private fun device() = Device(dir.newFolder())

    /**
     * Reads the user from the stored session. The !! fails the test when no session is stored.
     */
    private suspend fun AuthRepository.user() = store.current()!!.user

    @Test
    fun googleSignInRunsTheLaunchersOwnCode() = runBlocking {
        // The host's part: the framework credential service never answers under Robolectric.
        ShadowServiceManager.setServiceAvailability("credential", false)
        val phone = device()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var launcher: GoogleSignInLauncher? = null
        // The launcher is remembered inside composition, so it is captured into a var. The looper
        // is then idled so the composition runs.
        activity.setContent { launcher = rememberGoogleSignInLauncher(phone.authConfig.googleWebClientId) }
        shadowOf(Looper.getMainLooper()).idle()

        // With no Google account on the device, the launcher fails with this message. The choose
        // lambda throws if a chooser appears.
        assertEquals(
            GoogleSignInResult.Failed(UiText.Resource(Res.string.error_no_google_account)),
            signIn(launcher!!) { error("no chooser without accounts") },
        )
        shadowOf(AccountManager.get(activity)).addAccount(Account("cook@gmail.com", "com.google"))
        // With one account, cancelling the chooser yields Cancelled, and picking its first item
        // yields Success with an ID token.
        assertEquals(GoogleSignInResult.Cancelled, signIn(launcher!!) { it.cancel() })
        val chosen = signIn(launcher!!) { shadowOf(it).clickOnItem(0) } as GoogleSignInResult.Success

        // The ID token is handed to the repository, which ends signed in as the chosen account's
        // e-mail.
        phone.auth.signInWithGoogle(chosen.idToken)
        assertEquals("cook@gmail.com", (phone.auth.settled(true) as AuthState.SignedIn).user.email)
    }

    /**
     * Runs launcher.signIn on an IO thread while this thread keeps idling the main looper, where
     * the chooser dialog is shown. Whenever the newest dialog is showing, choose acts on it. The
     * reset drops dialogs left from an earlier call so they are not acted on again.
     */
    private fun signIn(launcher: GoogleSignInLauncher, choose: (AlertDialog) -> Unit): GoogleSignInResult {
        ShadowAlertDialog.reset()
        val result = CoroutineScope(Dispatchers.IO).async { launcher.signIn() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let(choose)
            Thread.sleep(10)
        }
        // The job is already complete here, so await returns the result at once or rethrows what
        // signIn threw.
        return runBlocking { result.await() }
    }

    @Test
    fun devSignInIsKeptRefreshedOn401AndSignedOut() = runBlocking {
        val phone = device()
        phone.auth.signInForDevelopment("cook@example.com")
        val session = phone.auth.store.current()!!
        assertEquals("cook@example.com", (phone.auth.settled(true) as AuthState.SignedIn).user.email)

        // The session is kept in the TokenStore: a repository built on it again starts signed in.
        val again = AuthRepository(phone.authConfig, phone.auth.store, CoroutineScope(Dispatchers.Default))
        assertEquals(AuthState.SignedIn(session.user), again.settled(true))

        // The access token lives 2 s; the next call gets a 401, refreshes and is retried.
        Thread.sleep(2_100)
        again.refreshProfile()
        val refreshed = again.store.current()!!
        // A new access token with the same user shows that the 401 was answered by a refresh and a
        // retry.
        assertNotEquals(session.accessToken, refreshed.accessToken)
        assertEquals(session.user, again.user())

        again.signOut()
        again.settled(false)
        // Sign-out clears the stored session.
        assertNull(again.store.current())
        // The refresh token was revoked on the server.
        assertEquals(401, backend.post("/auth/refresh", """{"refreshToken":"${refreshed.refreshToken}"}"""))
    }

    @Test
    fun avatarChangeReachesTheProfileAndIsRemoved() = runBlocking {
        val phone = device().auth
        val tablet = device().auth
        phone.signInForDevelopment("cook@example.com")
        tablet.signInForDevelopment("cook@example.com")

        // A 900 by 600 JPEG goes in, and the check expects the backend to serve the avatar at 512
        // by 512.
        val photo = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888)
        val jpeg = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        tablet.uploadAvatar(processPhoto(jpeg.toByteArray(), 512, true)!!.bytes)
        val pictureUrl = tablet.user().pictureUrl!!
        assertTrue(pictureUrl.startsWith(backend.url))
        val served = BitmapFactory.decodeStream(URL(pictureUrl).openStream())
        assertEquals(512 to 512, served.width to served.height)

        // The phone, signed in to the same account, sees the tablet's upload once it refreshes its
        // profile.
        phone.refreshProfile()
        assertEquals(pictureUrl, phone.user().pictureUrl)

        tablet.removeAvatar()
        phone.refreshProfile()
        assertNull(phone.user().pictureUrl)
    }

    @Test
    fun deleteAccountEndsTheSessionEverywhere() = runBlocking {
        val phone = device().auth
        val tablet = device().auth
        phone.signInForDevelopment("cook@example.com")
        tablet.signInForDevelopment("cook@example.com")
        val id = phone.user().id

        phone.deleteAccount()
        // Deletion signs this device out.
        phone.settled(false)
        // The other device learns on its next profile refresh that the account is gone.
        tablet.refreshProfile()
        tablet.settled(false)
        phone.signInForDevelopment("cook@example.com")
        // Signing in again with the same e-mail gives a new user id, so the old account was not
        // reused.
        assertNotEquals(id, phone.user().id)
    }

    @Test
    fun refusedSignInShowsTheServersMessage() = runBlocking {
        val auth = device().auth
        // The cast fails the test if sign-in succeeds or throws anything but AuthException. The
        // server's refusal text reaches the user as plain text.
        val error = runCatching { auth.signInForDevelopment("not an address") }.exceptionOrNull() as AuthException
        assertEquals(UiText.Plain("Enter a valid e-mail address."), error.text)
        // A refused sign-in stores no session.
        assertNull(auth.store.current())
    }
}
