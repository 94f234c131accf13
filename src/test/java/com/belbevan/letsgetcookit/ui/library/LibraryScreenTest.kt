package com.belbevan.letsgetcookit.ui.library

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.AppContainer
import com.belbevan.letsgetcookit.api.UserDto
import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.data.RecipeSort
import com.belbevan.letsgetcookit.data.createAppDatabase
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.ui.collections.CollectionScreen
import com.belbevan.letsgetcookit.ui.collections.CollectionViewModel
import com.belbevan.letsgetcookit.ui.theme.CookitTheme
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The library and collection screens, driven by touch, with their view models built as App.kt
 * builds them from the app's own container (App itself doesn't compile yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val container = AppContainer(
        createAppDatabase(context), context.filesDir.absolutePath, AuthConfig("http://127.0.0.1:9", null, false), "1.0",
    )
    private val recipeRepository = container.recipeRepository
    private val collectionRepository = container.collectionRepository
    // App.kt counts getItems(), which ShoppingRepository declares as items.
    private val shoppingCountFlow = container.shoppingRepository.items.map { it.size }
    private val opened = mutableListOf<String>()

    private fun libraryViewModel() = LibraryViewModel(container.recipeRepository, container.settings, container.collectionRepository)

    private fun save(title: String, minutes: Int? = null, vararg tags: String) = runBlocking {
        recipeRepository.save(
            ParsedRecipe(title, null, null, null, null, null, null, null, null, minutes, listOf("1 egg"), emptyList(), tags.toList()),
        )
    }

    /**
     * Lays the screen out at a phone's size, larger than Robolectric's default window, so every
     * card is composed. (Size qualifiers would do it, but hang dialogs with text fields.)
     */
    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            Box(Modifier.wrapContentSize(Alignment.TopStart, unbounded = true).size(411.dp, 1000.dp)) {
                CookitTheme(darkTheme = false, content = content)
            }
        }
    }

    @Composable
    private fun Library(viewModel: LibraryViewModel, user: UserDto? = null) {
        val shoppingCount by shoppingCountFlow.collectAsState(0)
        LibraryScreen(
            viewModel = viewModel,
            snackbarHostState = SnackbarHostState(),
            user = user,
            onOpenSettings = { opened += "settings" },
            onOpenRecipe = { opened += "recipe $it" },
            onImport = { opened += "import" },
            shoppingCount = shoppingCount,
            onOpenShopping = { opened += "shopping" },
            onOpenCollection = { opened += "collection $it" },
        )
    }

    /** Lets the main looper and its clock run (database results, the search debounce) until [done]. */
    private fun until(done: () -> Boolean) = compose.waitUntil(20_000) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        done()
    }

    private fun waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
        until { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun libraryShowsFiltersSortsAndFavoritesRecipes() {
        val pictureRequested = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/ann.png") { pictureRequested.countDown(); it.sendResponseHeaders(404, -1); it.close() }
            start()
        }
        val user = UserDto("u1", "ann@example.com", "Ann", "http://127.0.0.1:${server.address.port}/ann.png")
        var viewModel by mutableStateOf(libraryViewModel())
        show { key(viewModel) { Library(viewModel, user) } }

        waitFor(hasText("No recipes yet"))
        val apple = save("Apple pie", 60, "Dessert")
        save("Banana bread", null, "Baking")
        save("Carrot soup", 25)
        runBlocking { container.shoppingRepository.add(listOf("2 eggs", "milk")) }
        waitFor(hasText("Carrot soup"))
        compose.onNodeWithText("1 h").assertExists()
        waitFor(hasText("2"))
        assertTrue(pictureRequested.await(5, TimeUnit.SECONDS))
        server.stop(0)

        compose.onNodeWithText("Add recipe", useUnmergedTree = true).performClick()
        compose.onNodeWithContentDescription("Shopping list").performClick()
        compose.onNodeWithContentDescription("Settings and account").performClick()
        assertEquals(listOf("import", "shopping", "settings"), opened)

        // Search, debounced, then cleared.
        compose.onNode(hasSetTextAction()).performTextInput("soup")
        waitFor(hasText("Apple pie"), present = false)
        compose.onNodeWithText("Carrot soup").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("zzz")
        waitFor(hasText("Nothing matches “zzz”. Try another word or clear the search."))
        compose.onNodeWithContentDescription("Clear search").performClick()
        waitFor(hasText("Apple pie"))

        // Favourite from a card, then the favourites chip.
        compose.onNode(hasContentDescription("Add to favorites") and hasAnyAncestor(hasText("Banana bread"))).performClick()
        waitFor(hasContentDescription("Remove from favorites"))
        compose.onNodeWithText("Favorites").performClick()
        waitFor(hasText("Apple pie"), present = false)
        compose.onNodeWithText("Banana bread").assertExists()
        compose.onNodeWithText("dessert").performScrollTo().performClick()
        waitFor(hasText("No recipes tagged “dessert” yet."))
        compose.onNodeWithText("Favorites").performClick()
        waitFor(hasText("Apple pie"))
        compose.onNodeWithText("Carrot soup").assertDoesNotExist()
        // Tapping the chosen tag again clears it.
        compose.onNodeWithText("dessert").performScrollTo().performClick()
        waitFor(hasText("Carrot soup"))

        // Sort: newest first, then alphabetical, kept for the next visit.
        assertTrue(top("Carrot soup") < top("Apple pie"))
        compose.onNodeWithText("Sort: Newest first").performClick()
        for (label in listOf("Newest first", "Quickest first", "Most cooked", "Not made in a while")) {
            compose.onNodeWithText(label).assertExists()
        }
        compose.onNodeWithText("Alphabetical").performClick()
        waitFor(hasText("Sort: Alphabetical"))
        until { top("Apple pie") < top("Carrot soup") }
        until { runBlocking { container.settings.librarySort.first() } == RecipeSort.Title }
        viewModel = libraryViewModel()
        compose.waitForIdle()
        waitFor(hasText("Sort: Alphabetical"))

        compose.onNodeWithText("Apple pie").performClick()
        assertEquals("recipe $apple", opened.last())
    }

    @Test
    fun libraryListsCollectionsAndCreatesOne() {
        val banana = save("Banana bread")
        save("Apple pie")
        val baking = runBlocking { collectionRepository.create("Baking") }
        runBlocking { collectionRepository.setRecipeCollections(banana, setOf(baking)) }
        val viewModel = libraryViewModel()
        show { Library(viewModel) }

        waitFor(hasText("1 recipe"))
        compose.onNodeWithText("Baking").performClick()
        assertEquals(listOf("collection $baking"), opened)

        compose.onNodeWithText("New collection").performClick()
        compose.onNodeWithText("Create").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("   ")
        compose.onNodeWithText("Create").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextReplacement("Soups")
        compose.onNodeWithText("Create").performClick()
        until { opened.size == 2 }
        val soups = runBlocking { collectionRepository.collections.first() }.single { it.name == "Soups" }
        assertEquals("collection ${soups.id}", opened.last())
        waitFor(hasText("0 recipes"))
    }

    @Test
    fun collectionScreenRenamesFavoritesAndDeletes() {
        val apple = save("Apple pie")
        save("Banana bread")
        val baking = runBlocking { collectionRepository.create("Baking") }
        runBlocking { collectionRepository.setRecipeCollections(apple, setOf(baking)) }
        var backs = 0
        val viewModel = CollectionViewModel(id = baking, collections = collectionRepository, recipes = recipeRepository)
        show {
            CollectionScreen(
                viewModel = viewModel,
                onBack = { backs++ },
                onOpenRecipe = { opened += it },
            )
        }

        waitFor(hasText("Apple pie"))
        compose.onNodeWithText("Baking").assertExists()
        compose.onNodeWithText("Banana bread").assertDoesNotExist()
        compose.onNodeWithText("Apple pie").performClick()
        assertEquals(listOf(apple), opened)
        compose.onNodeWithContentDescription("Add to favorites").performClick()
        waitFor(hasContentDescription("Remove from favorites"))

        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Rename").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Cakes")
        compose.onNodeWithText("Rename").performClick()
        waitFor(hasText("Cakes"))

        runBlocking { collectionRepository.setRecipeCollections(apple, emptySet()) }
        waitFor(hasText("No recipes here yet"))

        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Delete collection").performClick()
        compose.onNodeWithText("Delete collection?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        assertEquals(1, backs)
        until { runBlocking { collectionRepository.collections.first() }.isEmpty() }
    }
}
