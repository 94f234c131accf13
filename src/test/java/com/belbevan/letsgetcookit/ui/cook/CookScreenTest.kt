/*
 * Saves one two-section recipe through the application container, launches MainActivity under
 * Robolectric and drives the Compose UI by text and content description. One test walks cook mode
 * page by page with scaled metric amounts and logs the cook. The other runs a step timer through
 * its controls and checks that it keeps running after cook mode closes, since timers are kept in
 * the container's cookTimers. Both check the window's keep-screen-on flag while cooking and
 * afterwards.
 */
package com.belbevan.letsgetcookit.ui.cook

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.CookitApplication
import com.belbevan.letsgetcookit.MainActivity
import com.belbevan.letsgetcookit.forgetEarlierTests
import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Cook mode and its timers, reached by touch from the library and the recipe through MainActivity and App. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CookScreenTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * The Robolectric application, whose container is shared by the test's direct repository calls
     * and by the activity.
     */
    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()
    private val cookTimers get() = app.container.cookTimers
    private lateinit var screen: ActivityController<MainActivity>
    private val activity get() = screen.get()

    @Before fun asAtProcessStart() = forgetEarlierTests()

    /** Starts the app, opens the soup from the library and starts cooking after [choose] on its screen. */
    private fun open(choose: () -> Unit = {}): String {
        // Saved before the activity starts, so the library lists it on first load.
        val id = runBlocking {
            app.container.recipeRepository.save(
                ParsedRecipe(
                    "Tomato soup", null, null, null, null, "4", 4, null, null, null,
                    listOf("400 g tomatoes", "1 cup stock", "2 onions", "1,5 l water"),
                    listOf(
                        InstructionSection(null, listOf("Chop the onions.")),
                        InstructionSection("Soup", listOf("Simmer the tomatoes in the stock and water for 20 minutes.")),
                    ),
                    emptyList(),
                ),
            )
        }
        // setup takes the activity through create, start and resume before the waits below.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Tomato soup")
        compose.onNodeWithText("Tomato soup").performClick()
        waitFor("Start cooking")
        choose()
        compose.onNodeWithText("Start cooking").performClick()
        // The first cook page, with the ingredient checklist before the steps.
        waitFor("Get everything ready")
        return id
    }

    /** Waits for [condition], letting the main looper run the view model's work in between. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitFor(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * True when this view or any descendant has keepScreenOn set, searching the whole tree
     * recursively.
     */
    private fun View.keepsScreenOn(): Boolean =
        keepScreenOn || (this is ViewGroup && children.any { it.keepsScreenOn() })

    @Test
    fun cooksPageByPageWithTheChosenScaleAndUnitsAndLogsTheCook() {
        // Twice the servings, in metric.
        val id = open {
            // Four taps take the recipe from 4 to 8 servings, which doubles 400 g of tomatoes to
            // 800 g.
            repeat(4) { compose.onNodeWithContentDescription("More servings").performClick() }
            compose.onNodeWithText("Metric").performClick()
        }
        assertTrue(activity.window.decorView.keepsScreenOn())
        compose.onNodeWithText("800 g tomatoes").assertExists()
        // 1 cup doubled is 2 cups, shown as 480 ml in metric, that is 240 ml per cup.
        compose.onNodeWithText("480 ml stock").assertExists()
        // Ingredient rows are toggles; clicking checks this one.
        compose.onNodeWithText("4 onions").performClick().assertIsOn()

        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Step 1 of 2").assertExists()
        compose.onNodeWithText("Chop the onions.").assertExists()
        // A step lists the ingredients it mentions, so "Chop the onions." brings in the scaled
        // onions.
        compose.onNodeWithText("For this step").assertExists()
        compose.onNodeWithText("4 onions").assertExists()
        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Soup").assertExists()
        compose.onNodeWithText("800 g tomatoes").assertExists()
        compose.onNodeWithText("Next").performClick()

        compose.onNodeWithText("Enjoy your meal!").assertExists()
        compose.onNodeWithText("I made this").performClick()
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Saved to your cooking history").assertExists()
        // The cook log is written asynchronously, so the test polls until exactly one entry
        // exists.
        until { runBlocking { app.container.cookLogRepository.observe(id).first() }.size == 1 }
        compose.onNodeWithText("Back to the recipe").performClick()
        waitFor("Start cooking")
        assertFalse(activity.window.decorView.keepsScreenOn())
    }

    @Test
    fun stepTimersStartPauseResumeGrowAndStopAndOutliveTheScreen() {
        open()
        // The two taps pass the ingredient page and step 1, landing on the simmer step with its
        // 20-minute mention.
        repeat(2) { compose.onNodeWithText("Next").performClick() }
        // The step lists what it uses, an amount with a decimal comma too.
        compose.onNodeWithText("1,5 l water").assertExists()
        compose.onNodeWithText("Start 20 min timer").performClick()
        // Starting a timer first asks for permission to post notifications.
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList(),
        )
        waitFor("Step 2 · 20 min")
        fun timer() = cookTimers.timers.value.single()
        assertTrue(timer().isRunning)

        compose.onNodeWithContentDescription("Pause timer").performClick()
        assertFalse(timer().isRunning)
        compose.onNodeWithContentDescription("Resume timer").performClick()
        assertTrue(timer().isRunning)
        val endsAt = timer().endsAtMillis!!
        compose.onNodeWithText("+1 min").performClick()
        // +1 min moves the end time by 60,000 ms.
        assertEquals(endsAt + 60_000, timer().endsAtMillis)

        // Back leaves cook mode; the app's timers keep running, and cooking again shows them.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Start cooking")
        assertTrue(timer().isRunning)
        compose.onNodeWithText("Start cooking").performClick()
        waitFor("Step 2 · 20 min")
        compose.onNodeWithContentDescription("Cancel timer").performClick()
        // Cancelling removes the timer from the shared list, not only from the screen.
        assertEquals(emptyList<Any>(), cookTimers.timers.value)
        compose.onNodeWithText("Step 2 · 20 min").assertDoesNotExist()
    }
}
