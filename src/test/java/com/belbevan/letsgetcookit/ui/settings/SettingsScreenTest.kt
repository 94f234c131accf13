/*
 * Exercises the settings screen end to end under Robolectric with native graphics. It opens the
 * screen by tapping the library's settings button in MainActivity, then checks both what is drawn
 * and what the app container's settings, auth repository and sync manager hold afterwards. Most
 * tests start through open; the developer-sign-in test instead sets App with its own container on
 * a bare ComponentActivity. Every wait goes through waitUntil, which idles the main looper on each
 * check so posted work and dialogs get to run. Language tests replay the system's per-app locale
 * step with applyAppLocales, picture tests answer the launched picker or camera with answer, and
 * sync tests pause or kill the backend process with signalBackend.
 */
package com.belbevan.letsgetcookit.ui.settings

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.LocaleList
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.AndroidAppLanguage
import com.belbevan.letsgetcookit.App
import com.belbevan.letsgetcookit.AppContainer
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.CookitApplication
import com.belbevan.letsgetcookit.MainActivity
import com.belbevan.letsgetcookit.forgetEarlierTests
import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.data.createAppDatabase
import com.belbevan.letsgetcookit.settings.LanguagePreference
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.sync.SyncStatus
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowServiceManager

/** Settings driven by touch through MainActivity and App, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {
    /**
     * backend.url is the base for the developer container's AuthConfig and for the /me request
     * that checks account deletion.
     */
    @get:Rule val backend = BackendStandIn()
    /**
     * An empty compose rule hosts no content of its own and finds whatever the test's activity
     * shows, so open or setContent must run before any node lookup.
     */
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()
    /**
     * A getter rather than a stored value, so each use reads app.container as it is at that moment
     * instead of a value captured when the test instance was built.
     */
    private val container get() = app.container
    /**
     * Must be set, by open or by the developer test, before activity, applyAppLocales or answer
     * are used; the out projection lets it hold both MainActivity and a bare ComponentActivity.
     */
    private lateinit var screen: ActivityController<out ComponentActivity>
    private val activity get() = screen.get()
    /**
     * The cast throws unless the auth state is SignedIn, so this is read only after a sign-in has
     * finished.
     */
    private val user get() = (container.authRepository.state.value as AuthState.SignedIn).user

    @Before fun asAtProcessStart() = forgetEarlierTests()

    /** Starts the app and opens settings from the library, as a person does. */
    private fun open(signedInAs: String? = null) {
        // Signing in before the activity exists means the screen draws with the account already
        // present.
        if (signedInAs != null) runBlocking { container.authRepository.signInForDevelopment(signedInAs) }
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // Compose content is attached before the first node lookup.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithContentDescription("Settings and account").performClick()
        waitFor("Settings")
    }

    /**
     * Picks the index-th match, for texts that appear more than once on screen or in an open
     * dialog.
     */
    private fun text(text: String, index: Int = 0) = compose.onAllNodesWithText(text)[index]
    /**
     * Brings the node into view first so clicks reach rows further down the settings list, then
     * clicks and returns the interaction.
     */
    private fun SemanticsNodeInteraction.tap(): SemanticsNodeInteraction {
        // Dialogs don't scroll; the screen does.
        if (hasAnyAncestor(hasScrollAction()).matches(fetchSemanticsNode())) performScrollTo()
        return performClick()
    }
    private fun click(text: String, index: Int = 0) = text(text, index).tap()
    // Each check first runs what waits on the main thread (Robolectric's looper runs only when idled).
    private fun waitUntil(condition: () -> Boolean) =
        compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
    /**
     * Passes as soon as at least one node matches, so a text shown twice also counts.
     */
    private fun waitFor(matcher: SemanticsMatcher) = waitUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    private fun waitFor(text: String) = waitFor(hasText(text))
    /**
     * Checks once rather than polling, so it relies on the preceding click having settled.
     */
    private fun gone(text: String) = compose.onNodeWithText(text).assertDoesNotExist()

    @Test
    fun themeUnitsAndPhotosOnWifiOnlyTurnedOffSyncs() {
        open(signedInAs = "cook@example.com")
        // The light theme shows at start, with luminance above 0.8 at the sampled pixel; switching
        // to Dark must bring it below 0.2.
        assertTrue(Color.luminance(topLeftPixel()) > 0.8f)
        click("Dark")
        waitUntil { Color.luminance(topLeftPixel()) < 0.2f }
        waitFor(hasText("Dark") and isSelected())
        click("Metric")
        waitFor("Cups, ounces and degrees Fahrenheit are converted to metric and rounded.")
        click("Imperial")
        waitFor("Converted amounts are rounded")
        // The last choice wins: after Metric then Imperial, the stored unit preference is
        // Imperial.
        assertEquals(UnitPreference.Imperial, runBlocking { container.settings.units.first() })

        // Past the startup syncs (sign-in, resume and the first local-change check), nothing else syncs.
        Thread.sleep(2_500)
        waitUntil { container.syncManager.status.value is SyncStatus.Idle }
        // The settled Idle state's lastSyncedAt is the baseline; the !! assumes one of the startup
        // syncs has already completed.
        val before = (container.syncManager.status.value as SyncStatus.Idle).lastSyncedAt!!
        // The Wi-Fi-only switch is located as the only toggleable node; onNode fails if the screen
        // shows a second one.
        val wifiOnly = compose.onNode(isToggleable())
        wifiOnly.tap()
        waitFor(isToggleable() and isOn())
        assertEquals(true, runBlocking { container.settings.photosOnWifiOnly.first() })
        wifiOnly.tap()
        waitFor(isToggleable() and isOff())
        // Passes only once lastSyncedAt moves past the baseline, meaning the toggles started a
        // sync; the sleep above keeps a late startup sync from meeting this.
        waitUntil { (container.syncManager.status.value as? SyncStatus.Idle)?.lastSyncedAt?.let { it > before } == true }
    }

    /**
     * Samples at (2, 2), just inside the root's edge; captureToImage draws real pixels here
     * because the class uses NATIVE graphics mode.
     */
    private fun topLeftPixel() = compose.onRoot().captureToImage().asAndroidBitmap().getPixel(2, 2)

    @Test
    fun languageChoiceIsAppliedAndTheTextsFollow() {
        open()
        text("English").assertExists()
        // The choice reaches AndroidAppLanguage at once, but the test expects Dutch texts only
        // after applyAppLocales recreates the activity.
        click("Nederlands")
        assertEquals(LanguagePreference.Dutch, AndroidAppLanguage.current)
        applyAppLocales()
        waitFor("Instellingen")
        waitFor(hasText("Nederlands") and isSelected())
        // Index 1: the text appears more than once, and the language option is the second match.
        click("Systeem", index = 1)
        assertEquals(LanguagePreference.System, AndroidAppLanguage.current)
        applyAppLocales()
        waitFor("Settings")
    }

    /**
     * Captured when the test instance is built, before any test changes the default, so
     * applyAppLocales can fall back to the device's locales.
     */
    private val deviceLocales = LocaleList.getDefault()

    /**
     * The system's part: the app's process takes the per-app locales the app asked for (the
     * device's when none) and the activity is recreated with them.
     */
    private fun applyAppLocales() {
        val tags = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        // Empty tags mean no per-app locale, as after choosing Systeem, so the device list comes
        // back; any other tags, such as a Dutch one, become the new default.
        val locales = if (tags.isEmpty()) deviceLocales else LocaleList.forLanguageTags(tags)
        LocaleList.setDefault(locales)
        // configurationChange recreates the activity with a copy of its configuration carrying the
        // new locales, and visible shows the new instance's window so the compose rule can find
        // its content.
        screen.configurationChange(Configuration(activity.resources.configuration).apply { setLocales(locales) }).visible()
    }

    @Test
    fun signedOutSignsInWithGoogleAndShowsItsErrors() {
        // The host's part: the framework credential service never answers under Robolectric.
        ShadowServiceManager.setServiceAvailability("credential", false)
        open()
        // This build offers no developer sign-in.
        gone("Sign in as a developer")
        // With no Google account on the device, sign-in fails and the message appears in a dialog
        // dismissed with OK.
        click("Sign in with Google")
        waitFor("No Google account on this device. Add one first.")
        click("OK")
        gone("No Google account on this device. Add one first.")

        // A com.google account added through the AccountManager shadow makes the next attempt open
        // the account chooser, a framework AlertDialog that Compose lookups can't see.
        shadowOf(AccountManager.get(activity)).addAccount(Account("cook@gmail.com", "com.google"))
        click("Sign in with Google")
        // The chooser is posted to the main looper rather than shown during the click, so the test
        // polls until it is showing.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } != null }
        // Item 0 is the single account added above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        waitFor("cook@gmail.com")
        assertEquals("cook@gmail.com", user.email)
    }

    @Test
    fun developerSignInWhenConfiguredShowsTheServersError() {
        // A build with developer sign-in and no Google client id, its container shown by App.
        val container = AppContainer(
            createAppDatabase(app), app.filesDir.path, AuthConfig(backend.url, null, devSignIn = true), "1.0",
        )
        // App is set on a bare ComponentActivity so this local container, which shadows the
        // class's container property, backs the screen and the final assertion.
        screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activity.setContent { App(container) }
        compose.onNodeWithContentDescription("Settings and account").performClick()
        // The null Google client id in AuthConfig makes the screen report that Google sign-in
        // isn't set up.
        waitFor("Google sign-in isn't set up in this version.")

        text("Email").performTextInput("not an address")
        click("Sign in as a developer")
        waitFor("Enter a valid e-mail address.")
        click("OK")
        gone("Enter a valid e-mail address.")
        text("Email").performTextReplacement(" dev@example.com ")
        click("Sign in as a developer")
        waitFor("Sign out")
        assertEquals("dev@example.com", (container.authRepository.state.value as AuthState.SignedIn).user.email)
    }

    @Test
    fun signedInChangesAndRemovesThePictureSignsOutAndDeletesAfterConfirming() {
        open(signedInAs = "cook@example.com")
        waitFor("cook@example.com")
        val avatar = compose.onNodeWithContentDescription("Change profile picture")

        // From the gallery: a red photo, uploaded square at the avatar size and shown.
        avatar.tap()
        click("Choose photo")
        // A 900 by 600 red JPEG is written to the cache and offered as the picker's clip data.
        val photo = File(app.cacheDir, "red.jpg").apply { writeBytes(jpeg(Color.RED)) }
        answer(Intent().apply { clipData = ClipData.newRawUri(null, Uri.fromFile(photo)) })
        waitUntil { user.pictureUrl != null }
        val served = BitmapFactory.decodeStream(URL(user.pictureUrl).openStream())
        // A 900 by 600 source comes back 512 by 512, so it was made square and resized before
        // upload.
        assertEquals(512 to 512, served.width to served.height)
        // The avatar's centre pixel turning red shows the new picture is drawn, not only uploaded.
        waitUntil { avatar.captureToImage().asAndroidBitmap().let { it.getPixel(it.width / 2, it.height / 2) }.isRed() }

        // From the camera: the photo it writes replaces the picture.
        val first = user.pictureUrl
        avatar.tap()
        click("Take photo")
        // The camera returns no data, so answer gets null and act writes the blue photo to the Uri
        // from EXTRA_OUTPUT before the result is dispatched.
        answer(null) { output ->
            // The provider's camera/ path names a file in the cache, written directly (Robolectric can't open its descriptors).
            File(app.cacheDir, "camera/${output!!.lastPathSegment}").writeBytes(jpeg(Color.BLUE))
        }
        // A different URL means the camera photo replaced the gallery one.
        waitUntil { user.pictureUrl != first }

        avatar.tap()
        click("Remove photo")
        waitUntil { user.pictureUrl == null }

        click("Sign out")
        waitFor("Sign in with Google")
        // Signing in again directly means the deletion part starts signed in without the Google
        // flow.
        runBlocking { container.authRepository.signInForDevelopment("cook@example.com") }
        // The token is kept so the /me request can show that the server refuses it after deletion.
        val token = runBlocking { container.authRepository.store.current()!!.accessToken }
        // Nothing is deleted before the confirmation; cancelling keeps the account.
        click("Delete account")
        click("Cancel")
        text("Sign out").assertExists()
        click("Delete account")
        text("Delete your account?").assertExists()
        // Index 1 is the dialog's confirm button; index 0 is the screen's button with the same
        // label.
        click("Delete account", index = 1)
        waitFor("Sign in with Google")
        val me = URL(backend.url + "/me").openConnection() as HttpURLConnection
        me.setRequestProperty("Authorization", "Bearer $token")
        // A 401 for the old token is taken to mean the account is gone on the server, not only
        // signed out on the device.
        assertEquals(401, me.responseCode)
    }

    /** The started picker or camera answers with [data], after [act] on the camera's output. */
    private fun answer(data: Intent?, act: (Uri?) -> Unit = {}) {
        // Takes the next launch the activity shadow recorded; each call consumes one, so calls
        // must match the taps that launched a picker or the camera.
        val started = shadowOf(activity).nextStartedActivityForResult
        // For the gallery picker there is no EXTRA_OUTPUT and act gets null; act runs first so the
        // file exists when the app handles the result.
        act(started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java))
        // Delivers RESULT_OK and data through the activity's result registry under the recorded
        // request code.
        activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, data)
    }

    private fun jpeg(color: Int): ByteArray {
        // A non-square 900 by 600 source, so the check on the served size shows that it was
        // cropped.
        val bitmap = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /**
     * Loose bounds let JPEG and scaling colour drift still count: (250, 10, 10) passes, while
     * (180, 10, 10) does not.
     */
    private fun Int.isRed() = Color.red(this) > 200 && Color.green(this) < 60 && Color.blue(this) < 60

    @Test
    fun syncStatusShowsSyncingLastSyncedAndFailureAndSyncsNow() {
        open(signedInAs = "cook@example.com")
        waitFor("Everything synced")
        text("Last synced: Just now").assertExists()

        // The backend paused: a sync now stays running.
        signalBackend("-STOP")
        // With the server process stopped, the sync stays pending, so the Syncing state and the
        // disabled button can be observed.
        click("Sync now")
        waitFor("Syncing…")
        text("Sync now").assertIsNotEnabled()
        // Resuming the process lets the pending sync finish.
        signalBackend("-CONT")
        waitFor("Everything synced")

        // The backend gone: the sync fails with its message and keeps the last time.
        signalBackend("-KILL")
        // The server process no longer exists, so this sync fails to connect.
        click("Sync now")
        waitFor("Last sync didn't work")
        text("Couldn't reach the server").assertExists()
        text("Last synced: Just now").assertExists()
    }

    private fun signalBackend(signal: String) {
        // Finds the backend among this JVM's child processes by backend_server.py in its command
        // line; get throws if no such process is running.
        val server = ProcessHandle.current().children()
            .filter { it.info().commandLine().orElse("").contains("backend_server.py") }.findFirst().get()
        // Sends the signal through the kill command and waits for that command to exit, not for
        // the server to react to the signal.
        ProcessBuilder("kill", signal, server.pid().toString()).start().waitFor()
    }

    @Test
    fun privacyTextAndAppVersion() {
        open()
        click("How we handle your data")
        text("Privacy").assertExists()
        compose.onNodeWithText("Deleting your account removes your data from the server", substring = true).assertExists()
        click("OK")
        gone("Privacy")
        // performScrollTo fails if the version line is absent, so it also checks that the line
        // exists.
        text("Version 1.0").performScrollTo()
    }
}
