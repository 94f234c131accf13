/*
 * Drives the shopping list through MainActivity under Robolectric. open puts a recipe's
 * ingredients into the shopping repository, starts the activity and switches to the list; each
 * test then types, ticks, edits, deletes and undoes through touch. Checks poll with until, which
 * idles the main looper before each try and fails after 20 seconds. assertInOrder checks screen
 * order by comparing the nodes' top edges.
 */
package com.belbevan.letsgetcookit.ui.shopping

import android.os.Looper
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.CookitApplication
import com.belbevan.letsgetcookit.MainActivity
import com.belbevan.letsgetcookit.forgetEarlierTests
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shopping list driven by touch through MainActivity and App, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShoppingScreenTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()

    @Before fun asAtProcessStart() = forgetEarlierTests()

    /** Puts a recipe's ingredients on the list as its screen does (for its title), starts the app and opens the list. */
    private fun open(vararg ingredients: String) {
        // Added before the activity starts, so the list already holds these items, all attributed
        // to Tomato soup, when it first draws.
        runBlocking { app.container.shoppingRepository.add(ingredients.toList(), "Tomato soup") }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithContentDescription("Shopping list").performClick()
        // The library has left.
        until { compose.onAllNodes(hasText("Add recipe"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Looks in the merged tree, and any number of matches above zero counts as shown.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    // Each check first runs what waits on the main thread (Robolectric's looper runs only when idled).
    private fun until(done: () -> Boolean) = compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    private fun waitFor(text: String) = until { shown(text) }
    private fun waitGone(text: String) = until { !shown(text) }
    /**
     * hasClickAction leaves out non-clickable nodes with the same text; onNode still fails if two
     * clickable nodes match.
     */
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    private fun type(text: String) {
        // Assumes one text field on screen; the edit dialog adds a second, so type is used only
        // while it is closed.
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Add to list").performClick()
    }

    private fun itemMenu(name: String, action: String) {
        // Row menus are found by item name, for example Options for onions on the 2 onions row.
        compose.onNodeWithContentDescription("Options for $name").performClick()
        click(action)
    }

    private fun menu(action: String) {
        compose.onNodeWithContentDescription("More options").performClick()
        click(action)
    }

    /** The texts stand on screen from top to bottom in this order. */
    private fun assertInOrder(vararg texts: String) {
        // Top edges in root coordinates; the list equals its sorted copy only when the texts run
        // top to bottom; onNodeWithText fails if a text matches no node or several.
        val tops = texts.map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun listGroupsByAisleMergesAmountsAndKeepsTheBasket() {
        open("2 onions", "200 ml cream")
        // 1 onion merges with the listed 2 onions into 3 onions, and the row keeps its recipe
        // attribution.
        type("1 onion")
        waitFor("3 onions")
        compose.onNodeWithText("3 onions").assert(hasText("For Tomato soup"))
        assertInOrder("Fruit & vegetables", "3 onions", "Dairy & eggs", "200 ml cream")

        // Ticking the cream moves it under Already in the basket, leaving Dairy & eggs with no
        // items, so that header goes.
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
        // Whitespace only is refused: the text stays in the field instead of becoming an item.
        type("   ")
        compose.onNode(hasSetTextAction()).assert(hasText("   "))
        // Cleared so the next typed text isn't appended to the spaces.
        compose.onNode(hasSetTextAction()).performTextClearance()
        type("2 lemons")
        waitFor("2 lemons")
        // After an item is added, the field is empty again.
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
        // Matching the field's Item text picks the edit dialog's field rather than the list's own
        // input.
        val field = compose.onNode(hasSetTextAction() and hasText("Item"))
        field.performTextClearance()
        field.performTextInput("3 red onions")
        click("Fruit & vegetables")
        click("Pantry")
        click("Save")
        waitFor("3 red onions")
        // Moving the only item to Pantry leaves Fruit & vegetables with no items, so its header
        // disappears.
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

        // Clearing and then undoing brings back every item, the ticked bread included.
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
