/*
 * Each test launches MainActivity, either plainly or with a share intent, and drives it through
 * small helpers. field and click find nodes by label and scroll them into view first, await polls
 * while idling Robolectric's main looper, and pick and takePicture answer the activity results the
 * screens start. savedRecipe finds the stored recipe by comparing the library with the ids already
 * seen, so one test can save several recipes in turn. Photos are checked both by counting the
 * remove buttons on screen and by decoding the stored files.
 */
package com.belbevan.letsgetcookit.ui.editor

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.CookitApplication
import com.belbevan.letsgetcookit.MainActivity
import com.belbevan.letsgetcookit.data.Recipe
import com.belbevan.letsgetcookit.forgetEarlierTests
import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.settled
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The import and edit screens, reached and driven as a person would through MainActivity and App with
 * CookitApplication's container. Web pages come from a loopback server, the account and AI tidy-up from
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorScreensTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()
    private val container get() = app.container
    private val photoRepository get() = container.photoRepository
    /**
     * Set by start and replaced when the activity is rebuilt; activity always reads the current
     * one.
     */
    private lateinit var screen: ActivityController<MainActivity>
    private val activity get() = screen.get()

    /** Answers /web/<name> from the test's pages, /photo.jpg with a photo; /slow waits for [release]. */
    private val release = CountDownLatch(1)
    /**
     * Port 0 takes a free port, and the cached pool lets /slow block its thread while other
     * requests are still answered.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // Blocks until tearDown counts the latch down, keeping that import in progress until
            // it is cancelled.
            if (path == "/slow") release.await()
            val (type, body) = when (path) {
                "/photo.jpg" -> "image/jpeg" to photo(Color.RED)
                else -> "text/html" to EditorScreensTest::class.java.getResource(path)?.readBytes()
            }
            exchange.responseHeaders.add("Content-Type", type)
            // In HttpServer, a length of -1 means the response has no body.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }
    private val site = "http://127.0.0.1:${server.address.port}"

    @Before fun asAtProcessStart() = forgetEarlierTests()

    @After
    fun tearDown() {
        // Releases any request still parked on /slow before stopping, so its pool thread can
        // finish.
        release.countDown()
        server.stop(0)
    }

    private fun start(intent: Intent = Intent(app, MainActivity::class.java)) {
        screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Targets MainActivity explicitly with the given action and MIME type, the way a share from
     * another app arrives.
     */
    private fun share(action: String, type: String) = Intent(action).setClassName(app, MainActivity::class.java.name).setType(type)
    private fun shareText(text: String) = share(Intent.ACTION_SEND, "text/plain").putExtra(Intent.EXTRA_TEXT, text)

    /** The library's import button. */
    private fun addRecipe() {
        // useUnmergedTree finds the label even where it is merged into a button's semantics.
        await { compose.onAllNodesWithText("Add recipe", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Add recipe", useUnmergedTree = true).performClick()
    }

    private fun tap(description: String) = compose.onNodeWithContentDescription(description).performClick()

    private fun field(label: String): SemanticsNodeInteraction {
        waitFor(hasSetTextAction() and hasText(label))
        // Requiring a set-text action matches the editable field rather than other nodes that show
        // the same words.
        return compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo()
    }

    private fun click(text: String) {
        waitFor(text)
        // Matches nodes inside any scrolling container.
        val inScroll = hasAnyAncestor(hasScrollAction())
        // performScrollTo moves only the closest scrolling parent, so a row inside the form comes into view first.
        val rows = compose.onAllNodes(hasScrollAction() and inScroll and hasAnyDescendant(hasText(text)))
        if (rows.fetchSemanticsNodes().isNotEmpty()) rows.onFirst().performScrollTo()
        val node = compose.onNodeWithText(text)
        // Only nodes inside a scroller are scrolled, since performScrollTo needs a scrolling
        // parent.
        if (compose.onAllNodes(hasText(text) and inScroll).fetchSemanticsNodes().isNotEmpty()) node.performScrollTo()
        node.performClick()
    }

    // Each check first runs what waits on the main thread (Robolectric's looper runs only when idled).
    private fun await(done: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    /**
     * Polls until at least one node matches.
     */
    private fun waitFor(matcher: SemanticsMatcher) = await { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    private fun waitFor(text: String, substring: Boolean = false) = waitFor(hasText(text, substring = substring))

    /**
     * Ids already returned by savedRecipe, so the next call picks the newly saved recipe.
     */
    private val seen = mutableSetOf<String>()

    /** The recipe screen opened on the recipe just saved; that recipe as stored. */
    private fun savedRecipe(): Recipe {
        waitFor("Start cooking")
        val recipe = runBlocking {
            // single fails if there is no new recipe in the library or more than one, so this also
            // checks that Save stored exactly one.
            val id = container.recipeRepository.observeLibrary("", favoritesOnly = false).first().map { it.id }.single { it !in seen }
            container.recipeRepository.getRecipe(id)!!
        }
        seen += recipe.id
        // Waits until the recipe screen shows the stored title before returning.
        waitFor(recipe.title)
        return recipe
    }

    private fun photo(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** Rendered in the cache's camera/ folder, which the app's FileProvider serves. */
    private fun screenshot(vararg lines: String): File {
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        val paint = Paint().apply { color = Color.BLACK; textSize = 40f; isAntiAlias = true }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 40f, 200f + i * 80f, paint) }
        // createTempFile gives each shot its own name, so two shots never overwrite each other.
        return File.createTempFile("shot", ".png", File(app.cacheDir, "camera").apply { mkdirs() })
            .apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /**
     * Written to the JVM's temp folder; pick passes it on as a file URI.
     */
    private fun file(bytes: ByteArray) = File.createTempFile("photo", ".jpg").apply { writeBytes(bytes) }

    /** The system photo picker answers with [files]. */
    private fun pick(vararg files: File) {
        // The picker launch is taken from the shadow's queue, and its request code routes the
        // answer back to the launcher that asked.
        val started = shadowOf(activity).nextStartedActivityForResult
        val uris = files.map(Uri::fromFile)
        val data = Intent().apply {
            // A multiple selection comes back as ClipData: the first URI creates it and the rest
            // are added as items.
            clipData = ClipData.newRawUri(null, uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        // The registry's result is dispatched on the UI thread, where the launcher callbacks run.
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, data) }
    }

    /** The camera app writes [photo] where it is asked to and reports success. */
    private fun takePicture(photo: ByteArray) {
        val started = shadowOf(activity).nextStartedActivityForResult
        // The camera intent carries the output URI the app chose, and its last segment is the file
        // name inside the camera folder.
        val target = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The provider's camera/ path is the cache's camera/ folder; written there directly, as
        // Robolectric can't open the provider's file descriptors on this JVM.
        File(app.cacheDir, "camera/${target.lastPathSegment}").writeBytes(photo)
        // The camera returns no data Intent, so the app must read the file it asked for.
        compose.runOnUiThread { activity.activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, null) }
    }

    /**
     * Matches on the click action's accessibility label, which tells a photo's "Make cover" action
     * apart from its other clickable nodes.
     */
    private fun hasClickLabel(label: String) = SemanticsMatcher("click label $label") { it.config.getOrNull(SemanticsActions.OnClick)?.label == label }

    /** The [matcher] node of the photo at [index] as shown, left to right. */
    private fun photoAt(index: Int, matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // Sorting by left bound orders the photos as laid out on screen, whatever order the
        // semantics tree lists them in.
        val id = compose.onAllNodes(matcher).fetchSemanticsNodes().sortedBy { it.boundsInRoot.left }[index].id
        return compose.onNode(SemanticsMatcher("node $id") { it.id == id })
    }

    /**
     * Each photo has one "Remove photo" button, so their count is the number of photos in the
     * form.
     */
    private fun photoCount() = compose.onAllNodesWithContentDescription("Remove photo").fetchSemanticsNodes().size

    @Test
    fun importsATypedLinkAndOpensTheSavedRecipe() {
        start()
        addRecipe()
        // /slow holds its response, keeping the import visibly in progress until Cancel.
        field("Recipe link").performTextInput("$site/slow")
        click("Import recipe")
        waitFor("Reading the recipe…")
        waitFor("$site/slow")
        click("Cancel")
        field("Recipe link").performTextReplacement("$site/web/soup.html")
        click("Import recipe")
        waitFor("Tomato soup")
        // The page's image becomes the one photo, and the assertion below shows it was served from
        // /photo.jpg.
        assertEquals(1, photoCount())
        click("Save")
        val recipe = savedRecipe()
        assertEquals("Tomato soup", recipe.title)
        assertEquals(listOf("6 tomatoes", "1 onion", "500 ml stock"), recipe.ingredients)
        assertEquals(25, recipe.cookMinutes)
        assertEquals(listOf("$site/photo.jpg"), runBlocking { photoRepository.draftPhotos(recipe.id) }.map { it.sourceUrl })
    }

    @Test
    fun aFailedOrUnsupportedLinkOffersTheOtherWaysIn() {
        // Launched by a shared link to a page the server answers with 404.
        start(shareText("$site/web/gone.html"))
        waitFor("Page not found")
        compose.onNodeWithText("The page doesn't exist anymore", substring = true).assertExists()
        click("Paste recipe text")
        field("Recipe text")
        click("Use a link instead")
        click("Import recipe")
        waitFor("Page not found")
        // Retrying the same missing page fails the same way.
        click("Try again")
        waitFor("Page not found")
        click("Enter it myself")
        waitFor("Source link")
        field("Source link").assert(hasText("$site/web/gone.html"))

        // newIntent delivers a second share to the running activity: a post link the app cannot
        // read, which offers manual entry with the link filled in.
        screen.newIntent(shareText("https://www.instagram.com/p/abc"))
        waitFor("Instagram doesn't let other apps read its posts", substring = true)
        click("Type the recipe in yourself")
        waitFor("Source link")
        field("Source link").assert(hasText("https://www.instagram.com/p/abc"))
    }

    @Test
    fun importsPastedEnglishAndDutchText() {
        // Each text maps to the ingredients expected after import; the headings in either language
        // end up in neither list.
        val texts = mapOf(
            "Lemon pancakes\nIngredients\n200 g flour\n2 eggs\n300 ml milk\nInstructions\nWhisk everything.\nFry thin pancakes." to
                listOf("200 g flour", "2 eggs", "300 ml milk"),
            "Erwtensoep\nIngrediënten\n500 g spliterwten\n1 prei\n2 wortels\nBereiding\nKook de erwten.\nVoeg de groenten toe." to
                listOf("500 g spliterwten", "1 prei", "2 wortels"),
        )
        start()
        for ((text, ingredients) in texts) {
            addRecipe()
            click("Paste recipe text")
            field("Recipe text").performTextInput(text)
            click("Import recipe")
            waitFor("Filled in from your text. Check the ingredients and steps.")
            click("Save")
            val recipe = savedRecipe()
            // The first line becomes the title.
            assertEquals(text.lines().first(), recipe.title)
            assertEquals(ingredients, recipe.ingredients)
            assertEquals(2, recipe.instructions.single().steps.size)
            // Back returns to the library, where the next text's import starts.
            tap("Back")
        }
    }

    @Test
    fun importsScreenshotsSharedOrPicked() {
        val shots = listOf(
            screenshot("Tomato soup", "Ingredients", "6 tomatoes", "1 onion", "500 ml stock"),
            screenshot("Method", "Chop the onion.", "Simmer everything for 20 minutes.", "Blend until smooth."),
        )
        // The URIs come from the app's FileProvider authority, as content URIs from a sharing app
        // would.
        val uris = shots.map { FileProvider.getUriForFile(app, "com.belbevan.letsgetcookit.fileprovider", it) }
        start(share(Intent.ACTION_SEND_MULTIPLE, "image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris)))
        waitFor("Reading 2 screenshots…")
        waitFor("Filled in from the screenshots. Check the ingredients and steps.")
        // The recognised ingredient lines fill the Ingredients field, one per line.
        field("Ingredients").assert(hasText("6 tomatoes\n1 onion\n500 ml stock"))

        tap("Close")
        addRecipe()
        click("From screenshots")
        // The second route goes through the library's screenshot button, answered by the picker.
        pick(*shots.toTypedArray())
        waitFor("Reading 2 screenshots…")
        waitFor("Filled in from the screenshots. Check the ingredients and steps.")
        click("Save")
        val recipe = savedRecipe()
        assertEquals("Tomato soup", recipe.title)
        assertEquals(listOf("Chop the onion.", "Simmer everything for 20 minutes.", "Blend until smooth."), recipe.instructions.single().steps)
    }

    @Test
    fun entersARecipeManually() {
        start()
        addRecipe()
        click("Or type the recipe in yourself")
        field("Title").performTextInput("Toast")
        field("Ingredients").performTextInput("2 slices bread\nbutter")
        field("Instructions").performTextInput("Toast the bread.\nButter it.")
        click("Save")
        val recipe = savedRecipe()
        assertEquals("Toast", recipe.title)
        assertEquals(listOf("2 slices bread", "butter"), recipe.ingredients)
        assertEquals(listOf(InstructionSection(null, listOf("Toast the bread.", "Butter it."))), recipe.instructions)
    }

    @Test
    fun theFormTakesEveryFieldSectionsAndPhotos() {
        start()
        addRecipe()
        click("Or type the recipe in yourself")
        // Red from the camera, then blue and green from the gallery; green made the cover, red removed.
        click("Take photo")
        takePicture(photo(Color.RED))
        // Photos are added asynchronously, so the test waits for their remove buttons to appear.
        await { photoCount() == 1 }
        click("Add photos")
        pick(file(photo(Color.BLUE)), file(photo(Color.GREEN)))
        await { photoCount() == 3 }
        // Green, third from the left, becomes the cover and moves to the front, so red is second
        // and index 1 removes it.
        photoAt(2, hasClickLabel("Make cover")).performClick()
        photoAt(1, hasContentDescription("Remove photo")).performClick()
        waitFor("Photos (2)")
        // Save stays disabled with an empty title, and the line below shows that a title of spaces
        // also counts as empty.
        compose.onNodeWithText("Save").assertIsNotEnabled()
        field("Title").performTextInput("   ")
        compose.onNodeWithText("Save").assertIsNotEnabled()
        field("Title").performTextReplacement("Pasta")
        field("Description").performTextInput("Quick and red.")
        // "4 people" is kept as text and also yields 4 servings.
        field("Servings").performTextInput("4 people")
        // "1x5" is stored as 15 prep minutes, per the assertion below, and the total of 45 is 15 +
        // 30.
        field("Prep").performTextInput("1x5")
        field("Cook").performTextInput("30")
        field("Ingredients").performTextInput("400 g pasta\n1 jar sauce")
        field("Instructions").performTextInput("Boil the pasta.")
        // Splitting puts the existing step into a first section, so the second section's fields
        // are at index 1 below.
        click("Split into sections")
        compose.onAllNodes(hasSetTextAction() and hasText("Section name (optional)"))[0].performScrollTo().performTextInput("Pasta")
        compose.onAllNodes(hasSetTextAction() and hasText("Steps"))[1].performScrollTo().performTextInput("Warm the sauce.\nMix.")
        // A third, empty section is added and then removed by its button at index 2.
        click("Add section")
        assertEquals(3, compose.onAllNodesWithContentDescription("Remove section").fetchSemanticsNodes().size)
        compose.onAllNodesWithContentDescription("Remove section")[2].performScrollTo().performClick()
        field("My notes").performTextInput("Add basil.")
        // Stored as easy then pasta, not in the typed order.
        field("Tags").performTextInput("pasta, easy")
        field("Source link").performTextInput("https://example.com/pasta")
        click("Save")
        val recipe = savedRecipe()
        assertEquals(
            listOf("Pasta", "Quick and red.", "4 people", 4, 15, 30, 45, "Add basil.", listOf("easy", "pasta"), "https://example.com/pasta"),
            with(recipe) { listOf(title, description, servingsText, servings, prepMinutes, cookMinutes, totalMinutes, notes, tags, sourceUrl) },
        )
        assertEquals(listOf("400 g pasta", "1 jar sauce"), recipe.ingredients)
        assertEquals(
            listOf(InstructionSection("Pasta", listOf("Boil the pasta.")), InstructionSection(null, listOf("Warm the sauce.", "Mix."))),
            recipe.instructions,
        )
        val colors = runBlocking { photoRepository.draftPhotos(recipe.id) }.map { photo ->
            val bytes = photoRepository.files.read(photo.id)!!
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size).getPixel(10, 10)
        }
        // JPEG colours are approximate, so a channel above 200 classifies each pixel; the list
        // starts with the cover.
        assertEquals(listOf(Color.GREEN, Color.BLUE), colors.map { if (Color.green(it) > 200) Color.GREEN else if (Color.blue(it) > 200) Color.BLUE else it })
    }

    @Test
    fun editsASavedRecipeAndDropsUnsavedPhotos() {
        val id = runBlocking {
            // A saved recipe with one red photo, stored before the UI starts.
            container.recipeRepository.save(ParsedRecipe("Soup", null, null, null, null, null, null, null, null, null, listOf("water"), emptyList(), emptyList()))
                .also { photoRepository.saveRecipePhotos(it, listOfNotNull(photoRepository.addFromBytes(photo(Color.RED)))) }
        }
        // Counts the files in the photos folder, including those added during an unsaved edit.
        val photoFiles = { File(app.filesDir, "photos").listFiles()!!.size }
        start()
        click("Soup")
        tap("Edit recipe")
        field("Title").performTextReplacement("Better soup")
        click("Add photos")
        pick(file(photo(Color.BLUE)))
        await { photoCount() == 2 }
        click("Save")
        waitFor("Start cooking")
        assertEquals("Better soup", runBlocking { container.recipeRepository.getRecipe(id)!!.title })
        assertEquals(2, runBlocking { photoRepository.draftPhotos(id) }.size)

        tap("Edit recipe")
        field("Title").assert(hasText("Better soup"))
        click("Add photos")
        pick(file(photo(Color.GREEN)))
        await { photoCount() == 3 }
        // Three files exist while editing, because the picked green photo is stored before Save.
        assertEquals(3, photoFiles())
        tap("Close")
        waitFor("Start cooking")
        // Closing without saving removes the unsaved green file, leaving two.
        await { photoFiles() == 2 }
        assertEquals(2, runBlocking { photoRepository.draftPhotos(id) }.size)

        // The app, stopped while editing, comes back after the recipe was deleted (as by another device).
        tap("Edit recipe")
        field("Title").assert(hasText("Better soup"))
        // Saves the instance state and then tears the activity down, as when the system stops the
        // app.
        val saved = Bundle().also { screen.saveInstanceState(it).pause().stop().destroy() }
        runBlocking { container.recipeRepository.delete(id) }
        // Restoring from the saved bundle reopens the editor for a recipe that no longer exists.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup(saved)
        waitFor("This recipe no longer exists")
        compose.onNodeWithText("Edit recipe").assertExists()
    }

    @Test
    fun aiTidyUpIsOfferedWhenSignedInAndCanBeUndone() {
        val text = "Pancakes\nServes 4\nIngredients\n- 250 g flour\n- 2 eggs\nMethod\n1. Whisk everything.\n2. Fry in a hot pan."
        fun importText() {
            addRecipe()
            click("Paste recipe text")
            field("Recipe text").performTextInput(text)
            click("Import recipe")
            waitFor("Title")
        }
        start()
        importText()
        // Waits for the server's features to report AI tidy-up, so the missing button below is due
        // to being signed out, not to features still loading.
        await { container.serverFeatures.features.value.aiTidyUp }
        assertEquals(0, compose.onAllNodes(hasText("Tidy up with AI")).fetchSemanticsNodes().size)

        runBlocking {
            container.authRepository.signInForDevelopment("cook@example.com")
            container.authRepository.settled(true)
        }
        tap("Close")
        importText()
        // An edit made before tidy-up, which undo must bring back.
        field("Title").performTextReplacement("My pancakes")
        click("Tidy up with AI")
        waitFor("Tidied up by AI. Check it, or undo if you prefer.")
        // Tidy-up replaces the edited title with its own result and fills in the servings.
        field("Title").assert(hasText("Pancakes"))
        field("Servings").assert(hasText("Serves 4"))
        click("Undo AI changes")
        field("Title").assert(hasText("My pancakes"))
        // After undo, the tidy-up button is offered again.
        compose.onNodeWithText("Tidy up with AI").assertExists()
    }
}
