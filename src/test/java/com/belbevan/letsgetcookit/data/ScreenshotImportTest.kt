/*
 * Checks the screenshot import path without the UI. It draws recipe text onto white PNG bitmaps,
 * runs text recognition on each one, joins the recognised lines with ScreenshotText.assemble and
 * parses the result through RecipeImporter.importText. The pipeline runs on a pool thread while
 * the test thread pumps Robolectric's main looper, because recognition delivers its result there.
 * The final assertion pins every ParsedRecipe field, so a change in how the title, the ingredient
 * heading and the method heading are split shows up here.
 */
package com.belbevan.letsgetcookit.data

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import java.io.ByteArrayOutputStream
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotImportTest {
    /**
     * Each line is drawn 80 px below the previous one, starting at y=200 with 40 px text, so the
     * gap keeps recognition from merging lines; the five-line first shot ends at y=520, well
     * inside the 1280 px height.
     */
    private fun screenshot(vararg lines: String): ByteArray {
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        val paint = Paint().apply { color = Color.BLACK; textSize = 40f; isAntiAlias = true }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 200f + i * 80f, paint) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun importsRecipeFromTwoScreenshots() {
        val shots = listOf(
            screenshot("Tomato soup", "Ingredients", "6 tomatoes", "1 onion", "500 ml stock"),
            screenshot("Method", "Chop the onion.", "Simmer everything for 20 minutes.", "Blend until smooth."),
        )
        // As the import screen does: recognise each image, assemble the lines, parse them as text.
        val flow = CompletableFuture.supplyAsync {
            // runBlocking carries the suspending recognise and import calls on the pool thread,
            // leaving the test thread free to idle the looper.
            runBlocking {
                val text = ScreenshotText.assemble(shots.mapNotNull { recognizeText(it) })
                RecipeImporter(createHttpClient()).importText(text, source = TextSource.Screenshots)
            }
        }
        // The recognition task reports on the main thread, so its looper runs until the flow ends.
        while (!flow.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The cast throws ClassCastException, failing the test, if the importer returns any other
        // ImportResult kind.
        val result = flow.get() as ImportResult.FromText
        assertEquals(TextSource.Screenshots, result.source)
        // The "Ingredients" and "Method" headings appear in neither list, and the method becomes
        // one unnamed section.
        assertEquals(
            ParsedRecipe(
                "Tomato soup", null, null, null, null, null, null, null, null, null,
                listOf("6 tomatoes", "1 onion", "500 ml stock"),
                listOf(InstructionSection(null, listOf("Chop the onion.", "Simmer everything for 20 minutes.", "Blend until smooth."))),
                emptyList(),
            ),
            result.recipe,
        )
    }
}
