/*
 * Robolectric tests that start MainActivity on the app's real container against BackendStandIn and
 * drive the Compose UI by visible text and content descriptions. Each test seeds data through the
 * container's repositories, starts the activity, and then waits with waitUntil, which idles the
 * main looper before every check so queued work can run. The rules provide a backend, a compose
 * rule and a temporary folder for each test, and asAtProcessStart clears what an earlier test left
 * in the process. The tests then read the repositories directly to confirm what the UI saved,
 * deleted or restored.
 */
package com.belbevan.letsgetcookit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.settings.ThemePreference
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The app from its start: CookitApplication's container, MainActivity and App, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * Runs the backend for each test; it sets the cookit.serverUrl system property in before() and
     * clears it in after().
     */
    @get:Rule val backend = BackendStandIn()
    /**
     * An empty compose rule launches nothing, so each test starts MainActivity itself through
     * start().
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val dir = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()
    private val container get() = app.container
    /**
     * Set only by start(), so reading activity before start() throws.
     */
    private lateinit var screen: ActivityController<MainActivity>
    private val activity get() = screen.get()

    @Before fun asAtProcessStart() = forgetEarlierTests()

    private fun start(intent: Intent = Intent(app, MainActivity::class.java)) {
        // setup() drives the activity through create, start, resume and visible, so the UI is
        // composed before the first wait.
        screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * ParsedRecipe is built from positional arguments; the tests rely only on its title.
     */
    private fun saveSoup() = runBlocking {
        container.recipeRepository.save(
            ParsedRecipe(
                "Tomato soup", null, null, null, null, null, 2, null, null, 30, listOf("6 tomatoes", "1 onion"),
                listOf(InstructionSection(null, listOf("Simmer everything."))), emptyList(),
            ),
        )
    }

    /**
     * The explicit class name sends the share straight to MainActivity without intent resolution.
     */
    private fun share(action: String, type: String) = Intent(action).setClassName(app, MainActivity::class.java.name).setType(type)

    // Each check first runs what waits on the main thread (Robolectric's looper runs only when idled).
    private fun waitUntil(condition: () -> Boolean) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
    /**
     * Passes once at least one node in the merged semantics tree matches.
     */
    private fun waitFor(matcher: SemanticsMatcher) = waitUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    private fun waitFor(text: String) = waitFor(hasText(text))
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun tap(description: String) = compose.onNodeWithContentDescription(description).performClick()
    /**
     * Reads the library's first emission with an empty query and without limiting it to favorites;
     * titles() turns that into a list of titles for equality checks.
     */
    private fun library() = runBlocking { container.recipeRepository.observeLibrary("", favoritesOnly = false).first() }
    private fun titles() = library().map { it.title }

    @Test
    fun opensOnTheLibraryInTheSavedThemeAndReachesEveryScreen() {
        // Seeds a recipe, a collection and the dark theme before start, so the first screen
        // already shows them.
        saveSoup()
        runBlocking { container.collectionRepository.create("Weekend") }
        runBlocking { container.settings.setTheme(ThemePreference.Dark) }
        start()
        waitFor("Tomato soup")
        // The pixel at (2, 2) must be dark, with luminance under 0.2, and the status bar must not
        // use the light appearance; both show the saved dark theme applied at start.
        assertTrue(Color.luminance(compose.onRoot().captureToImage().asAndroidBitmap().getPixel(2, 2)) < 0.2f)
        assertFalse(WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars)

        // Visits each screen and returns, waiting for one text on each; click matches visible text
        // and tap matches content descriptions.
        click("Tomato soup")
        waitFor("Start cooking")
        click("Start cooking")
        waitFor("Get everything ready")
        tap("Back")
        tap("Edit recipe")
        waitFor("Edit recipe")
        tap("Close")
        waitFor("Start cooking")
        tap("Back")
        tap("Shopping list")
        waitFor("Your shopping list is empty")
        tap("Back")
        tap("Settings and account")
        waitFor("Settings")
        tap("Back")
        // This label is matched in the unmerged tree, where it is a node of its own.
        compose.onNodeWithText("Add recipe", useUnmergedTree = true).performClick()
        waitFor("New recipe")
        tap("Close")
        click("Weekend")
        waitFor("No recipes here yet")
        tap("Back")
        waitFor("Tomato soup")
    }

    @Test
    fun sharedTextOpensTheImportOnceAndIsSaved() {
        // Plain-text recipe with a title and Ingredients and Method sections separated by blank
        // lines.
        val text = "Pancakes\n\nIngredients\n2 eggs\n250 ml milk\n\nMethod\nWhisk everything.\nFry in a hot pan."
        start(share(Intent.ACTION_SEND, "text/plain").putExtra(Intent.EXTRA_TEXT, text))
        waitFor("Filled in from your text. Check the ingredients and steps.")
        click("Save")
        waitFor("Start cooking")
        assertEquals(listOf("Pancakes"), titles())

        // Recreated (as on rotation) with the same launching intent: the share is not applied again.
        screen.recreate()
        waitFor("Start cooking")
        // After recreation the import screen must be gone and the library must still hold exactly
        // one Pancakes.
        compose.onNodeWithText("New recipe").assertDoesNotExist()
        assertEquals(listOf("Pancakes"), titles())
    }

    private fun screenshot(name: String, vararg lines: String): File {
        // Draws a 720×1280 white PNG with 40px black text, one line every 80px starting at y=200;
        // for example, the third line sits at y=360.
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        val paint = Paint().apply { color = Color.BLACK; textSize = 40f; isAntiAlias = true }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 200f + i * 80f, paint) }
        return File(app.cacheDir, "camera/$name").apply {
            // The !! holds because the file is built from cacheDir plus camera/, so it always has
            // a parent, which mkdirs creates.
            parentFile!!.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun sharedImagesOpenTheScreenshotsImportAndSkipNonContentUris() {
        // A file URI is never opened: its recipe would come first if it were.
        val file = Uri.fromFile(screenshot("apple.png", "Apple pie", "Ingredients", "3 apples", "Method", "Bake it."))
        // The content URI comes from the app's FileProvider authority; the file URI is placed
        // before it in the shared list.
        val soup = FileProvider.getUriForFile(
            app, "com.belbevan.letsgetcookit.fileprovider",
            screenshot("soup.png", "Tomato soup", "Ingredients", "6 tomatoes", "1 onion", "Method", "Simmer everything."),
        )
        start(share(Intent.ACTION_SEND_MULTIPLE, "image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(file, soup)))
        waitFor("Filled in from the screenshots. Check the ingredients and steps.")
        click("Save")
        waitFor("Start cooking")
        // single() fails unless exactly one recipe was saved, so the file-URI image must have
        // produced none.
        val saved = runBlocking { container.recipeRepository.getRecipe(library().single().id)!! }
        assertEquals("Tomato soup" to listOf("6 tomatoes", "1 onion"), saved.title to saved.ingredients)
    }

    @Test
    fun deletingARecipeFromItsScreenOffersUndoOnTheLibrary() {
        saveSoup()
        start()
        waitFor("Tomato soup")
        click("Tomato soup")
        waitFor("Start cooking")
        tap("More options")
        click("Delete recipe")
        waitFor("Deleted “Tomato soup”")
        // The recipe is already gone from the repository while the snackbar shows; Undo must bring
        // it back.
        assertEquals(emptyList<String>(), titles())
        click("Undo")
        waitFor("Tomato soup")
        assertEquals(listOf("Tomato soup"), titles())
    }

    @Test
    fun theShoppingBadgeCountsUntickedItems() {
        // Three unticked items should make the badge show 3, and ticking one should drop it to 2;
        // the badge is found as a node with both the Shopping list description and the count.
        runBlocking { container.shoppingRepository.add(listOf("2 eggs", "milk", "flour")) }
        // Ticks whichever item the first emission lists first.
        val eggs = runBlocking { container.shoppingRepository.items.first() }.first()
        start()
        waitFor(hasContentDescription("Shopping list") and hasText("3"))
        runBlocking { container.shoppingRepository.setChecked(eggs.id, true) }
        waitFor(hasContentDescription("Shopping list") and hasText("2"))
    }

    @Test
    fun comingToTheForegroundSyncsAndChecksTheServersFeatures() {
        // Signed in before start; aiTidyUp must be false now and become true only once the
        // activity runs.
        runBlocking { container.authRepository.signInForDevelopment("cook@example.com") }
        assertFalse(container.serverFeatures.features.value.aiTidyUp)
        start()
        waitUntil { container.serverFeatures.features.value.aiTidyUp }

        // Another device of the same cook adds a recipe; it arrives when the app comes back.
        val tablet = Device(dir.newFolder())
        // A second Device, in its own folder, shares the backend and signs in as the same cook.
        runBlocking {
            tablet.auth.signInForDevelopment("cook@example.com")
            tablet.container.recipeRepository.save(
                ParsedRecipe("Pancakes", null, null, null, null, null, null, null, null, null, listOf("2 eggs"), emptyList(), emptyList()),
            )
            // Waits until the tablet has no dirty recipes, so its save has been sent; takeIf
            // yields null, which eventually treats as not yet.
            eventually { true.takeIf { tablet.database.recipeDao().getDirtyRecipes().isEmpty() } }
        }
        // Pausing and resuming brings the activity back to the foreground, after which the recipe
        // saved on the tablet must appear.
        screen.pause().resume()
        waitFor("Pancakes")
    }
}
