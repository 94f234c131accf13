package com.belbevan.letsgetcookit

import android.content.ContentResolver
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.core.content.IntentCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class MainActivity : AppCompatActivity() {

    // Text shared into the app by another app, held as reactive state so App() can pick it
    // up; null means nothing is waiting to be shown.
    private val sharedText = MutableStateFlow<String?>(null)

    // The share that was last handled: the shared text, or the joined URIs of shared images.
    // The launching intent is handled again when the activity is recreated (e.g. on
    // rotation), so without this the same share would be re-applied every time.
    private var openedShare: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The saved share must be restored before handleIntent so the launching intent is compared
        // against it.
        openedShare = savedInstanceState?.getString(OPENED_SHARE)
        handleIntent(intent, replaceExisting = false)
        val container = (application as CookitApplication).container
        // Read the saved theme before the first frame so the app doesn't start in the wrong
        // theme.
        val initialMode = runBlocking { container.settings.theme.first() }

        setContent {
            val text by sharedText.collectAsStateWithLifecycle()
            App(
                container = container,
                sharedText = text,
                onSharedTextHandled = { sharedText.value = null },
                initialTheme = initialMode,
                onDarkThemeChange = ::matchSystemBars,
            )
        }
    }

    /**
     * Recolor the system bars to match the in-app theme, which can differ from the system
     * theme: transparent scrims with light icons in dark mode, dark icons in light mode.
     */
    private fun matchSystemBars(darkTheme: Boolean) {
        val scrim = if (darkTheme) {
            SystemBarStyle.dark(Color.TRANSPARENT)
        } else {
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        }
        enableEdgeToEdge(statusBarStyle = scrim, navigationBarStyle = scrim)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The activity is already running, so this is a new share. Handle it even if it
        // matches the one we already have, since the user has explicitly shared it again.
        handleIntent(intent, replaceExisting = true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Persist that this share is already handled so it isn't replayed on recreation.
        outState.putString(OPENED_SHARE, openedShare)
    }

    /**
     * Extracts shared content from [intent]. Images sent with SEND or SEND_MULTIPLE are read
     * in the background and published to [AppContainer.sharedScreenshots]; non-blank
     * text/plain sent with SEND is held in [sharedText]. Anything else is ignored.
     *
     * [replaceExisting] decides what to do when the incoming share is the same as
     * [openedShare]:
     *  - false (onCreate): a recreation of the activity handles the launching intent again;
     *    treat an identical share as already handled and do nothing.
     *  - true (onNewIntent): the share arrived anew, so handle it again.
     */
    private fun handleIntent(intent: Intent?, replaceExisting: Boolean) {
        if (intent == null) return
        if ((intent.action == Intent.ACTION_SEND
                        || intent.action == Intent.ACTION_SEND_MULTIPLE)
                && intent.type?.startsWith("image/") == true) {
            val uris = sharedImages(intent)
            if (uris.isEmpty()) return
            // The fingerprint depends on URI order, so the same images shared in another order
            // count as a new share.
            val fingerprint = uris.joinToString()
            if (!replaceExisting && fingerprint == openedShare) return
            // The share is marked handled before its images are read, so a recreation while
            // reading, or after every read failed, does not read it again.
            openedShare = fingerprint

            val container = (application as CookitApplication).container
            lifecycleScope.launch {
                val screenshots = withContext(Dispatchers.IO) {
                    // At most the first 10 URIs are read; each one that is rejected or throws is
                    // dropped, and the rest are kept.
                    uris.take(10).mapNotNull { uri ->
                        try {
                            readSharedImage(uri)
                        } catch (e: Throwable) {
                            Log.w("MainActivity", "Couldn't read shared image $uri", e)
                            null
                        }
                    }
                }
                // If no image could be read, the screenshots already published are left in place.
                if (screenshots.isNotEmpty()) {
                    container.sharedScreenshots.value = screenshots
                }
            }
            return
        }
        // Text is only accepted from single SEND with exactly text/plain; text sent with
        // SEND_MULTIPLE is ignored.
        if (intent.action != Intent.ACTION_SEND || intent.type != "text/plain") return
        // Missing or blank text is treated as no share and leaves openedShare unchanged.
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)?.takeIf { it.isNotBlank() } ?: return
        if (!replaceExisting && text == openedShare) return
        openedShare = text
        sharedText.value = text
    }

    // Returns the image's bytes, or null if the URI isn't a content URI, can't be opened or
    // the image is larger than MAX_SHARED_IMAGE_BYTES.
    private fun readSharedImage(uri: Uri): ByteArray? {
        // Non-content URIs, such as file URIs, are never opened.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        contentResolver.openInputStream(uri)?.use { input ->
            val bytes = input.readNBytesCompat(MAX_SHARED_IMAGE_BYTES + 1)
            // Reading one byte past the limit tells an image of exactly MAX_SHARED_IMAGE_BYTES
            // apart from a larger one: 20,971,520 bytes is kept, 20,971,521 returns null.
            if (bytes.size <= MAX_SHARED_IMAGE_BYTES) return bytes
        }
        return null
    }

    private fun sharedImages(intent: Intent): List<Uri> = when (intent.action) {
        // A missing stream extra gives an empty list, which handleIntent treats as nothing to do.
        Intent.ACTION_SEND_MULTIPLE -> IntentCompat.getParcelableArrayListExtra(
            intent,
            Intent.EXTRA_STREAM,
            Uri::class.java,
        ).orEmpty()
        else -> listOfNotNull(
            IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java),
        )
    }

    private companion object {
        const val OPENED_SHARE = "opened_share"
        const val MAX_SHARED_IMAGE_BYTES = 20 * 1024 * 1024
    }

    // Reads at most [limit] bytes from the stream.
    private fun InputStream.readNBytesCompat(limit: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(64 * 1024)
        while (out.size() < limit) {
            // Each read asks for no more than the bytes still allowed, so the result never exceeds
            // limit.
            val read = read(buffer, 0, minOf(buffer.size, limit - out.size()))
            if (read < 0) break
            out.write(buffer, 0, read)
        }
        return out.toByteArray()
    }
}
