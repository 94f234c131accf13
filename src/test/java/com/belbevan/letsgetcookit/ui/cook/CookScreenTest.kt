package com.belbevan.letsgetcookit.ui.cook

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.AppContainer
import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.data.createAppDatabase
import com.belbevan.letsgetcookit.recipe.InstructionSection
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.ui.theme.CookitTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Cook mode and its timers, driven as a person would, with the view model built as App.kt builds
 * it from the app's own container (App itself doesn't compile yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CookScreenTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val database = createAppDatabase(context)
    private val container = AppContainer(database, context.filesDir.absolutePath, AuthConfig("http://127.0.0.1:9", null, false), "1.0")
    private val recipes = container.recipeRepository
    private val cookLog = container.cookLogRepository
    private val cookTimers = container.cookTimers
    private var shown by mutableStateOf(true)
    private var closed = false

    @After
    fun close() = database.close()

    private fun open(scale: Double, units: UnitPreference): String {
        val id = runBlocking {
            recipes.save(
                ParsedRecipe(
                    "Tomato soup", null, null, null, null, "4", 4, null, null, null,
                    listOf("400 g tomatoes", "1 cup stock", "2 onions"),
                    listOf(
                        InstructionSection(null, listOf("Chop the onions.")),
                        InstructionSection("Soup", listOf("Simmer the tomatoes in the stock for 20 minutes.")),
                    ),
                    emptyList(),
                ),
            )
        }
        compose.setContent {
            if (shown) {
                val viewModel: CookViewModel = viewModel {
                    CookViewModel(
                        recipeId = id,
                        scale = scale,
                        units = units,
                        repository = container.recipeRepository,
                        cookTimers = container.cookTimers,
                        cookLog = container.cookLogRepository,
                    )
                }
                CookitTheme { CookScreen(viewModel = viewModel, onClose = { closed = true }) }
            }
        }
        waitFor("Get everything ready")
        return id
    }

    /** Waits for [condition], letting the main looper run the view model's work in between. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitFor(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun View.keepsScreenOn(): Boolean =
        keepScreenOn || (this is ViewGroup && children.any { it.keepsScreenOn() })

    @Test
    fun cooksPageByPageWithTheChosenScaleAndUnitsAndLogsTheCook() {
        val id = open(scale = 2.0, units = UnitPreference.Metric)
        assertTrue(compose.activity.window.decorView.keepsScreenOn())
        compose.onNodeWithText("800 g tomatoes").assertExists()
        compose.onNodeWithText("480 ml stock").assertExists()
        compose.onNodeWithText("4 onions").performClick().assertIsOn()

        compose.onNodeWithText("Next").performClick()
        compose.onNodeWithText("Step 1 of 2").assertExists()
        compose.onNodeWithText("Chop the onions.").assertExists()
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
        until { runBlocking { cookLog.observe(id).first() }.size == 1 }
        compose.onNodeWithText("Back to the recipe").performClick()
        assertTrue(closed)
        shown = false
        compose.waitForIdle()
        assertFalse(compose.activity.window.decorView.keepsScreenOn())
    }

    @Test
    fun stepTimersStartPauseResumeGrowAndStopAndOutliveTheScreen() {
        open(scale = 1.0, units = UnitPreference.Original)
        repeat(2) { compose.onNodeWithText("Next").performClick() }
        compose.onNodeWithText("Start 20 min timer").performClick()
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.toList(),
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
        assertEquals(endsAt + 60_000, timer().endsAtMillis)

        shown = false
        compose.waitForIdle()
        assertTrue(timer().isRunning)
        shown = true
        waitFor("Step 2 · 20 min")
        compose.onNodeWithContentDescription("Cancel timer").performClick()
        assertEquals(emptyList<Any>(), cookTimers.timers.value)
        compose.onNodeWithText("Step 2 · 20 min").assertDoesNotExist()
    }
}
