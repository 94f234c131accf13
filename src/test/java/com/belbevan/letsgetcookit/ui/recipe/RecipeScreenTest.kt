/*
 * Opens a saved soup recipe from the library through MainActivity and checks what its screen does:
 * showing details, scaling and converting units, ticking items, shopping, favourites, collections,
 * deletion and the cook log. saveSoup seeds one fixed recipe through the repository, and open()
 * taps it in the library and waits for "Start cooking", so each test begins on the recipe screen.
 * scrollTo brings rows out from under the floating top bar before they are asserted or tapped.
 * After UI actions, tests often poll the repositories through until, because the writes are
 * asynchronous and land only once the main looper has been idled.
 */
package com.belbevan.letsgetcookit.ui.recipe

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.CookitApplication
import com.belbevan.letsgetcookit.MainActivity
import com.belbevan.letsgetcookit.forgetEarlierTests
import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.settings.UnitPreference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recipe screen's jobs, driven by touch through MainActivity and App from the library, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecipeScreenTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()
    /**
     * Getters that read the app container on each use, so they are never resolved before the
     * test's rules have run.
     */
    private val recipes get() = app.container.recipeRepository
    private val shopping get() = app.container.shoppingRepository
    private val collections get() = app.container.collectionRepository
    private val cookLog get() = app.container.cookLogRepository

    @Before fun asAtProcessStart() = forgetEarlierTests()

    /**
     * The ingredient list, "400 g tomatoes", "1 cup stock" and "2 onions", gives the scaling test
     * its numbers: with a base of 4 servings, 5 servings gives 400×5/4 = 500 g. The step with "2 x
     * (400 g)" checks that a package measure is left as written. The recipe id comes back as a
     * String.
     */
    private fun saveSoup(): String = runBlocking {
        recipes.save(
            ParsedRecipe(
                "Tomato soup", "A warming soup.", "https://example.com/soup", null, "Ann", "4", 4, 10, 30, 40,
                listOf("400 g tomatoes", "1 cup stock", "2 onions"),
                listOf(
                    InstructionSection(null, listOf("Chop the onions.")),
                    InstructionSection("Soup", listOf("Simmer the tomatoes in the stock for 20 minutes.", "Stir in 2 x (400 g) tins of beans.")),
                ),
                listOf("soup", "winter"),
            ),
            notes = "Add basil.",
        )
    }

    /** Starts the app and opens the soup from the library, as a person does. */
    private fun open() {
        // No controller is kept; the activity is only built and brought up.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Tomato soup")
        compose.onNodeWithText("Tomato soup").performClick()
        waitFor("Start cooking")
    }

    /** Scrolls the list until [text] shows below the top bar that floats over it. */
    private fun scrollTo(text: String): SemanticsNodeInteraction {
        // The first node that can scroll to a child is taken as the recipe's list.
        val list = compose.onNode(hasScrollToNodeAction())
        list.performScrollToNode(hasText(text))
        val top = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
        // If the row's top is under 120 px it scrolls by a negative amount, so the content moves
        // down. For example, a top of 40 gives ScrollBy(0, -80), which leaves the row at 120.
        if (top < 120f) list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, top - 120f) }
        return compose.onNodeWithText(text)
    }

    /** Waits for [condition], letting the main looper run the view model's work in between. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * With description = true it matches content descriptions instead of text, for icon-only
     * buttons.
     */
    private fun waitFor(text: String, description: Boolean = false) = until {
        (if (description) compose.onAllNodesWithContentDescription(text) else compose.onAllNodesWithText(text))
            .fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun showsARecipeAndOneThatIsGone() {
        val id = saveSoup()
        open()
        for (text in listOf("By Ann", "A warming soup.", "Prep", "10 min", "40 min", "winter", "400 g tomatoes",
            "Soup", "Simmer the tomatoes in the stock for 20 minutes.", "My notes", "Add basil.")) {
            // Each text is scrolled into view first, because assertIsDisplayed fails on rows that
            // are off screen or under the top bar.
            scrollTo(text).assertIsDisplayed()
        }
        scrollTo("View original recipe").performClick()
        // Robolectric records the started intent rather than launching anything, so the action and
        // URL can be read back.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/soup", opened.action to opened.dataString)

        // Deleted elsewhere while its screen is open: the way back leads to the library.
        runBlocking { recipes.delete(id) }
        waitFor("This recipe no longer exists")
        compose.onNodeWithText("Back to recipes").performClick()
        waitFor("No recipes yet")
    }

    @Test
    fun scalesServingsAndSwitchesUnits() {
        // Set before the app starts, so the recipe opens already in metric.
        runBlocking { app.container.settings.setUnits(UnitPreference.Metric) }
        saveSoup()
        open()
        // In metric, "1 cup stock" is shown as 240 ml.
        scrollTo("240 ml stock")
        // "Original" shows the lines as written, and "Reset" returns to the converted view.
        scrollTo("Original").performClick()
        compose.onNodeWithText("1 cup stock").assertExists()
        compose.onNodeWithText("Reset").performClick()
        compose.onNodeWithText("240 ml stock").assertExists()

        scrollTo("Servings")
        // Going from 4 to 5 servings scales by 5/4: 400 g becomes 500 g and 240 ml becomes 300 ml.
        compose.onNodeWithContentDescription("More servings").performClick()
        compose.onNodeWithText("Adjusted from 4 servings").assertExists()
        scrollTo("500 g tomatoes")
        compose.onNodeWithText("300 ml stock").assertExists()
        // The measure inside a package stays as it is.
        scrollTo("Stir in 2 x (400 g) tins of beans.")
        scrollTo("Servings")
        // From 5 down to 3 servings, 400×3/4 = 300 g of tomatoes.
        repeat(2) { compose.onNodeWithContentDescription("Fewer servings").performClick() }
        scrollTo("300 g tomatoes")
        scrollTo("Adjusted from 4 servings")
        compose.onNodeWithText("Reset").performClick()
        scrollTo("400 g tomatoes")
        scrollTo("Servings")
        compose.onNodeWithContentDescription("More servings").performClick()
        // Cook mode opens with the 5 servings chosen just above and the metric setting.
        compose.onNodeWithText("Start cooking").performClick()
        // Cook mode opens with 5 servings in metric.
        waitFor("Get everything ready")
        compose.onNodeWithText("500 g tomatoes").assertExists()
        compose.onNodeWithText("300 ml stock").assertExists()
    }

    @Test
    fun ticksIngredientsAndStepsAndAddsChosenOnesToTheShoppingList() {
        saveSoup()
        open()
        scrollTo("2 onions").performClick().assertIsOn()
        scrollTo("Chop the onions.").performClick()
        // The step's text can appear in more than one node, so the match is limited to the
        // clickable one.
        compose.onNode(hasText("Chop the onions.") and hasClickAction()).assertIsOn()
        scrollTo("Ingredients")
        // More than one Reset can be on screen; the first one found is taken.
        compose.onAllNodesWithText("Reset")[0].performClick()
        scrollTo("2 onions").assertIsOff()

        scrollTo("Add to shopping list").performClick()
        // The dialog starts with all 3 ingredients chosen. Tapping the last "1 cup stock" node,
        // the dialog's copy, unchoses it, which leaves 2.
        compose.onNodeWithText("Add 3 items").assertExists()
        compose.onAllNodesWithText("1 cup stock").onLast().performClick()
        compose.onNodeWithText("Add 2 items").performClick()
        waitFor("Added 2 items to your shopping list")
        // Sorted by text, since the list's order isn't checked. Each item records "Tomato soup" as
        // its source.
        assertEquals(
            listOf("2 onions", "400 g tomatoes").map { it to listOf("Tomato soup") },
            runBlocking { shopping.items.first() }.map { it.text to it.sources }.sortedBy { it.first },
        )
        compose.onNodeWithText("View").performClick()
        waitFor("Shopping list")
    }

    @Test
    fun favouritesEditsCollectsAndDeletes() {
        val id = saveSoup()
        val party = runBlocking { collections.create("Party") }
        open()
        compose.onNodeWithContentDescription("Add to favorites").performClick()
        // Waits for the repository to record the favourite, not just for the icon to change.
        until { runBlocking { recipes.getRecipe(id)!!.isFavorite } }
        waitFor("Remove from favorites", description = true)
        compose.onNodeWithContentDescription("Edit recipe").performClick()
        waitFor("Edit recipe")
        compose.onNodeWithContentDescription("Close").performClick()
        waitFor("Start cooking")

        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Save to collection").performClick()
        compose.onNodeWithText("Party").performClick()
        // Tapping Party leaves the recipe in exactly that one collection.
        until { runBlocking { collections.observeCollectionsOf(id).first() } == setOf(party) }
        compose.onNodeWithText("New collection").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Weeknight")
        compose.onNodeWithText("Create").performClick()
        // Creating Weeknight from the dialog also adds the recipe to it, which makes two
        // collections.
        until { runBlocking { collections.observeCollectionsOf(id).first() }.size == 2 }
        assertEquals(
            listOf("Party" to 1, "Weeknight" to 1),
            runBlocking { collections.collections.first() }.map { it.name to it.recipeCount },
        )

        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Delete recipe").performClick()
        waitFor("Deleted “Tomato soup”")
        // The snackbar alone doesn't prove deletion, so the repository is checked as well.
        assertNull(runBlocking { recipes.getRecipe(id) })
    }

    @Test
    fun logsEditsAndDeletesCooksWithUndo() {
        val id = saveSoup()
        open()
        // With no cook-log entries yet, this prompt is shown.
        scrollTo("You haven't logged this one yet. Made it? Log it here.")
        scrollTo("I made this").performClick()
        compose.onNodeWithText("How did it go?").assertExists()
        compose.onNodeWithContentDescription("4 stars").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Lovely")
        compose.onNodeWithText("Save").performClick()
        waitFor("Made once · Last made: Today")
        // A single entry with the chosen rating and note.
        assertEquals(listOf(4 to "Lovely"), runBlocking { cookLog.observe(id).first() }.map { it.rating to it.note })

        // Tapping the entry, found by its note, opens it for editing.
        scrollTo("Lovely").performClick()
        compose.onNodeWithContentDescription("5 stars").performClick()
        compose.onNodeWithText("Save").performClick()
        // single() also requires that editing replaced the entry instead of adding a second one.
        until { runBlocking { cookLog.observe(id).first() }.single().rating == 5 }

        scrollTo("Lovely").performClick()
        compose.onNodeWithText("Delete").performClick()
        waitFor("Removed from your cooking history")
        // Zero entries already, before Undo is tapped.
        assertEquals(0, runBlocking { cookLog.observe(id).first() }.size)
        compose.onNodeWithText("Undo").performClick()
        until { runBlocking { cookLog.observe(id).first() }.size == 1 }
        // With one entry back, the button reads "Made it again".
        scrollTo("Made it again").assertExists()
    }
}
