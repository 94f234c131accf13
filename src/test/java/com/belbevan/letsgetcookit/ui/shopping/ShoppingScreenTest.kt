package com.belbevan.letsgetcookit.ui.shopping

import android.app.Application
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.data.RecipeRepository
import com.belbevan.letsgetcookit.data.createAppDatabase
import com.belbevan.letsgetcookit.photos.PhotoFiles
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.shopping.ShoppingRepository
import com.belbevan.letsgetcookit.ui.theme.CookitTheme
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The shopping screen driven by hand. AppContainer waits on other issues, so the repositories are
 * built here exactly as AppContainer builds them, from createAppDatabase(context), and the view
 * model as App.kt builds it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShoppingScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = lazy { createAppDatabase(context) }
    private val recipes by lazy {
        RecipeRepository(database.value.recipeDao(), PhotoFiles("${context.filesDir.absolutePath}/photos")::uri)
    }
    private val shopping by lazy { ShoppingRepository(database.value.shoppingDao()) }

    @After
    fun close() {
        if (database.isInitialized()) database.value.close()
    }

    /** Saves a recipe, adds its ingredients as its screen does (for its title), and opens the list. */
    private fun open(vararg ingredients: String) {
        runBlocking {
            val id = recipes.save(
                ParsedRecipe("Tomato soup", null, null, null, null, null, null, null, null, null, ingredients.toList(), emptyList(), emptyList()),
            )
            val recipe = recipes.getRecipe(id)!!
            if (ingredients.isNotEmpty()) shopping.add(recipe.ingredients, recipe.title)
        }
        val viewModel = ShoppingViewModel(shopping)
        compose.setContent { CookitTheme { ShoppingScreen(viewModel = viewModel, onBack = {}) } }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String) = compose.waitUntil(20_000) { shown(text) }
    private fun waitGone(text: String) = compose.waitUntil(20_000) { !shown(text) }
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    private fun type(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Add to list").performClick()
    }

    private fun itemMenu(name: String, action: String) {
        compose.onNodeWithContentDescription("Options for $name").performClick()
        click(action)
    }

    private fun menu(action: String) {
        compose.onNodeWithContentDescription("More options").performClick()
        click(action)
    }

    /** The texts stand on screen from top to bottom in this order. */
    private fun assertInOrder(vararg texts: String) {
        val tops = texts.map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun listGroupsByAisleMergesAmountsAndKeepsTheBasket() {
        open("2 onions", "200 ml cream")
        type("1 onion")
        waitFor("3 onions")
        compose.onNodeWithText("3 onions").assert(hasText("For Tomato soup"))
        assertInOrder("Fruit & vegetables", "3 onions", "Dairy & eggs", "200 ml cream")

        click("200 ml cream")
        waitFor("Already in the basket")
        waitGone("Dairy & eggs")
        assertInOrder("3 onions", "Already in the basket", "200 ml cream")
        compose.onNodeWithText("200 ml cream").assertIsOn()
    }

    @Test
    fun typedItemsAreAddedEmptyOnesRefusedAndTicksUndone() {
        open("2 onions")
        waitFor("2 onions")
        type("   ")
        compose.onNode(hasSetTextAction()).assert(hasText("   "))
        compose.onNode(hasSetTextAction()).performTextClearance()
        type("2 lemons")
        waitFor("2 lemons")
        compose.onNode(hasSetTextAction()).assert(hasText(""))

        click("2 lemons")
        waitFor("Already in the basket")
        compose.onNodeWithText("2 lemons").assertIsOn()
        click("2 lemons")
        waitGone("Already in the basket")
        compose.onNodeWithText("2 lemons").assertIsOff()
    }

    @Test
    fun editChangesTextAndAisle() {
        open("2 onions")
        waitFor("2 onions")
        itemMenu("onions", "Edit")
        val field = compose.onNode(hasSetTextAction() and hasText("Item"))
        field.performTextClearance()
        field.performTextInput("3 red onions")
        click("Fruit & vegetables")
        click("Pantry")
        click("Save")
        waitFor("3 red onions")
        waitGone("Fruit & vegetables")
        compose.onNodeWithText("3 red onions").assert(hasText("For Tomato soup"))
        assertInOrder("Pantry", "3 red onions")
    }

    @Test
    fun deleteRemoveTickedAndClearAllEachUndo() {
        open("2 onions")
        type("bread")
        waitFor("bread")
        itemMenu("onions", "Delete")
        waitFor("Removed onions")
        waitGone("2 onions")
        click("Undo")
        waitFor("2 onions")

        click("bread")
        waitFor("Already in the basket")
        menu("Remove ticked items")
        waitFor("Ticked items removed")
        waitGone("bread")
        click("Undo")
        waitFor("bread")

        menu("Clear the list")
        waitFor("All items removed")
        waitFor("Your shopping list is empty")
        click("Undo")
        waitFor("bread")
        waitFor("2 onions")
        waitGone("Your shopping list is empty")
    }

    @Test
    fun emptyListShowsItsHintUntilAnItemIsAdded() {
        open()
        waitFor("Your shopping list is empty")
        compose.onNodeWithText("Add items above, or open a recipe and tap Add to shopping list to add its ingredients.").assertExists()
        type("milk")
        waitFor("milk")
        waitGone("Your shopping list is empty")
    }
}
