package com.belbevan.letsgetcookit

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowServiceManager

/**
 * The start: runs the app the way its host, Robolectric, does. It creates CookitApplication and starts
 * MainActivity (with a share of `start.text`, or of the image files in `start.images`, if given), lets the
 * app settle for `start.seconds`, then prints the texts on screen to `start.out`.txt and saves a
 * screenshot as `start.out`.png. Run by tools/start.sh; not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // The host has no Credential Manager service: sign-in goes to the app's provider stand-in.
        ShadowServiceManager.setServiceAvailability("credential", false)
        val context = ApplicationProvider.getApplicationContext<CookitApplication>()
        val intent = Intent(Intent.ACTION_MAIN).setClassName(context, MainActivity::class.java.name)
        System.getProperty("start.text")?.takeIf { it.isNotBlank() }?.let {
            intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it)
        }
        val images = System.getProperty("start.images").orEmpty().split(',').filter { it.isNotBlank() }
        if (images.isNotEmpty()) {
            // Shared images arrive as content URIs; the app's FileProvider serves the copies.
            val uris = ArrayList<Uri>(images.map { path ->
                val copy = File(context.cacheDir, "camera/${File(path).name}")
                File(path).copyTo(copy, overwrite = true)
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", copy)
            })
            intent.setAction(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        ActivityScenario.launch<MainActivity>(intent).use {
            val settle = System.currentTimeMillis() + 1000L * (System.getProperty("start.seconds") ?: "5").toLong()
            while (System.currentTimeMillis() < settle) {
                Thread.sleep(100)
                compose.waitForIdle()
            }
            val out = System.getProperty("start.out") ?: "target/start/screen"
            File(out).parentFile?.mkdirs()
            // Labels, then what a text field holds.
            val shown = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) or
                SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)
            val texts = compose.onAllNodes(shown, useUnmergedTree = true).fetchSemanticsNodes().flatMap<SemanticsNode, String> { node ->
                val labels = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
                labels + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() })
            }
            File("$out.txt").writeText(texts.joinToString("\n", postfix = "\n"))
            File("$out.png").outputStream().use {
                compose.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap()
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }
}
