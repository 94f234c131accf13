/*
 * Drives the library and collection screens by touch, with each test opening MainActivity only
 * after it has seeded data straight through the app container's repositories. The helpers share
 * one pattern: every wait idles Robolectric's main looper before it checks, so view-model and flow
 * work can land between checks. Tests change state in two ways, by UI gestures and by repository
 * calls made while the screen is open, and then wait for the screen to catch up. The sort test
 * keeps the ActivityController so it can tear the activity down and start it again, which shows
 * that the chosen sort is still there afterwards.
 */
package com.belbevan.letsgetcookit.ui.library

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.CookitApplication
import com.belbevan.letsgetcookit.MainActivity
import com.belbevan.letsgetcookit.data.RecipeSort
import com.belbevan.letsgetcookit.forgetEarlierTests
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import java.io.ByteArrayOutputStream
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The library and collection screens driven by touch through MainActivity and App, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A window taller than Robolectric's default, so every card is composed. Its default width stays: at 360dp
// wide and more (as tried, through MainActivity), dialogs with text fields never get idle.
@Config(qualifiers = "h891dp")
class LibraryScreenTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()
    /**
     * A getter, so the container is read from the application on each use rather than held from
     * when the test class was built.
     */
    private val container get() = app.container
    private lateinit var screen: ActivityController<MainActivity>

    /**
     * Runs forgetEarlierTests before each test, so no test depends on the state left by an earlier
     * one.
     */
    @Before fun asAtProcessStart() = forgetEarlierTests()

    private fun start() {
        // setup() takes the activity through to resumed; the controller is kept so a test can
        // destroy it and call start() again.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Only the title, the minutes, one "1 egg" ingredient and the tags are set. The repository's
     * return value is handed back, and the collection tests use it as the recipe id.
     */
    private fun save(title: String, minutes: Int? = null, vararg tags: String) = runBlocking {
        container.recipeRepository.save(
            ParsedRecipe(title, null, null, null, null, null, null, null, null, minutes, listOf("1 egg"), emptyList(), tags.toList()),
        )
    }

    /**
     * Creates the collection first, then passes setOf(id) for each named recipe, and returns the
     * new collection's id.
     */
    private fun collection(name: String, vararg recipes: String) = runBlocking {
        container.collectionRepository.create(name).also { id ->
            recipes.forEach { container.collectionRepository.setRecipeCollections(it, setOf(id)) }
        }
    }

    // Each check first runs what waits on the main thread (Robolectric's looper runs only when idled).
    private fun until(done: () -> Boolean) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    /**
     * With present = false it waits for the matcher to match nothing, which is how the tests wait
     * for filtered-out cards to go.
     */
    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        until { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }
    private fun waitFor(text: String, present: Boolean = true) = waitFor(hasText(text), present)
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun tap(description: String) = compose.onNodeWithContentDescription(description).performClick()
    /**
     * The top edge in root pixels; a smaller value sits higher on screen, so comparing two of
     * these checks their order in the list.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
    /**
     * Takes the first emission of the collections flow, a snapshot of the repository at that
     * moment.
     */
    private fun collections() = runBlocking { container.collectionRepository.collections.first() }

    @Test
    fun libraryShowsFiltersSortsAndFavoritesRecipes() {
        runBlocking {
            container.authRepository.signInForDevelopment("ann@example.com")
            // A solid red 64×64 image, JPEG-encoded at quality 90 and uploaded as the avatar
            // before the activity starts.
            val red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            container.authRepository.uploadAvatar(ByteArrayOutputStream().also { red.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray())
        }
        start()
        waitFor("No recipes yet")
        save("Apple pie", 60, "Dessert")
        save("Banana bread", null, "Baking")
        save("Carrot soup", 25)
        runBlocking { container.shoppingRepository.add(listOf("2 eggs", "milk")) }
        waitFor("Carrot soup")
        // Apple pie's 60 minutes is shown as "1 h".
        compose.onNodeWithText("1 h").assertExists()
        // The badge counts the two shopping items added just above.
        waitFor(hasContentDescription("Shopping list") and hasText("2"))
        // The profile picture, from the backend, stands in for the settings icon.
        val avatar = compose.onNodeWithContentDescription("Settings and account")
        until {
            // Only the centre pixel is sampled, and the thresholds leave room for JPEG's lossy
            // encoding and for scaling instead of asking for pure red.
            val middle = avatar.captureToImage().asAndroidBitmap().let { it.getPixel(it.width / 2, it.height / 2) }
            Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60
        }

        compose.onNodeWithText("Add recipe", useUnmergedTree = true).performClick()
        waitFor("New recipe")
        tap("Close")
        tap("Shopping list")
        waitFor("milk")
        tap("Back")
        tap("Settings and account")
        waitFor("ann@example.com")
        tap("Back")

        // Search, debounced, then cleared.
        compose.onNode(hasSetTextAction()).performTextInput("soup")
        // The search is debounced, so the test waits for the filter to apply rather than asserting
        // at once.
        waitFor("Apple pie", present = false)
        compose.onNodeWithText("Carrot soup").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("zzz")
        waitFor("Nothing matches “zzz”. Try another word or clear the search.")
        tap("Clear search")
        waitFor("Apple pie")

        // Favourite from a card, then the favourites chip.
        compose.onNode(hasContentDescription("Add to favorites") and hasAnyAncestor(hasText("Banana bread"))).performClick()
        waitFor(hasContentDescription("Remove from favorites"))
        click("Favorites")
        // With only Favorites chosen, Banana bread is the one recipe left.
        waitFor("Apple pie", present = false)
        compose.onNodeWithText("Banana bread").assertExists()
        // The tag saved as "Dessert" appears as the chip "dessert". Choosing it together with
        // Favorites matches nothing, since Banana bread is tagged Baking.
        compose.onNodeWithText("dessert").performScrollTo().performClick()
        waitFor("No recipes tagged “dessert” yet.")
        click("Favorites")
        waitFor("Apple pie")
        // With Favorites off, the dessert filter alone leaves Apple pie and hides Carrot soup,
        // which has no tags.
        compose.onNodeWithText("Carrot soup").assertDoesNotExist()
        // Tapping the chosen tag again clears it.
        compose.onNodeWithText("dessert").performScrollTo().performClick()
        waitFor("Carrot soup")

        // Sort: newest first, then alphabetical, kept for the next start.
        assertTrue(top("Carrot soup") < top("Apple pie"))
        click("Sort: Newest first")
        for (label in listOf("Newest first", "Quickest first", "Most cooked", "Not made in a while")) {
            compose.onNodeWithText(label).assertExists()
        }
        click("Alphabetical")
        waitFor("Sort: Alphabetical")
        until { top("Apple pie") < top("Carrot soup") }
        // The setting is written asynchronously, so the test waits for it before destroying the
        // activity. The restart then shows that the sort was read back.
        until { runBlocking { container.settings.librarySort.first() } == RecipeSort.Title }
        screen.pause().stop().destroy()
        start()
        waitFor("Sort: Alphabetical")

        click("Apple pie")
        waitFor("Start cooking")
        compose.onNodeWithText("Apple pie").assertExists()
    }

    @Test
    fun libraryListsCollectionsAndCreatesOne() {
        // save returns the recipe id, which collection() needs.
        val banana = save("Banana bread")
        save("Apple pie")
        collection("Baking", banana)
        start()

        // The Baking card shows its count of one recipe.
        waitFor("1 recipe")
        click("Baking")
        waitFor("Apple pie", present = false)
        compose.onNodeWithText("Banana bread").assertExists()
        tap("Back")

        click("New collection")
        compose.onNodeWithText("Create").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("   ")
        // A name made only of spaces still leaves Create disabled.
        compose.onNodeWithText("Create").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextReplacement("Soups")
        click("Create")
        // The new collection opens.
        waitFor("No recipes here yet")
        compose.onNodeWithText("Soups").assertExists()
        // Sorted before comparing, since the flow's order isn't part of the check.
        assertEquals(listOf("Baking", "Soups"), collections().map { it.name }.sorted())
        tap("Back")
        // The new Soups card shows a zero count.
        waitFor("0 recipes")
    }

    @Test
    fun collectionScreenRenamesFavoritesAndDeletes() {
        val apple = save("Apple pie")
        save("Banana bread")
        collection("Baking", apple)
        start()
        click("Baking")

        waitFor("Banana bread", present = false)
        compose.onNodeWithText("Baking").assertExists()
        click("Apple pie")
        waitFor("Start cooking")
        tap("Back")
        // Apple pie is the only card here, so this matches a single favourite button.
        tap("Add to favorites")
        waitFor(hasContentDescription("Remove from favorites"))

        tap("More options")
        click("Rename")
        compose.onNode(hasSetTextAction()).performTextReplacement("Cakes")
        // The first "Rename" was the menu item; this one confirms the dialog.
        click("Rename")
        waitFor("Cakes")

        // Removes the recipe through the repository while the screen is open, and the screen must
        // update from the flow.
        runBlocking { container.collectionRepository.setRecipeCollections(apple, emptySet()) }
        waitFor("No recipes here yet")

        tap("More options")
        click("Delete collection")
        compose.onNodeWithText("Delete collection?").assertExists()
        click("Delete")
        // Back on the library, without the collection.
        waitFor("Banana bread")
        waitFor("Cakes", present = false)
        // Checks that the repository is empty as well as the UI.
        until { collections().isEmpty() }
    }
}
