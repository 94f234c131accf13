/*
 * Loads every string and plural resource in English and Dutch through ResourceEnvironments built
 * by hand, so the device locale plays no part. Each text must be non-blank and have no positional
 * placeholder left unfilled, and both languages must use the same set of arguments. A few known
 * strings are then pinned word for word.
 */
package com.belbevan.letsgetcookit.resources

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.RegionQualifier
import org.jetbrains.compose.resources.ResourceEnvironment
import org.jetbrains.compose.resources.ThemeQualifier
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(InternalResourceApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeStringsTest {
    private fun env(language: String) =
        ResourceEnvironment(LanguageQualifier(language), RegionQualifier(""), ThemeQualifier.LIGHT, DensityQualifier.MDPI)
    private val en = env("en")
    private val nl = env("nl")
    /**
     * Matches a positional placeholder such as %1$s or %2$d that survived formatting.
     */
    private val unfilled = Regex("%\\d+\\$[sd]")
    /**
     * Matches the ‹1› and ‹2› markers passed as arguments; finding them shows which arguments a
     * text uses.
     */
    private val filled = Regex("‹\\d›")

    private fun check(key: String, text: String) =
        assertTrue("$key: '$text'", text.isNotBlank() && !unfilled.containsMatchIn(text))

    @Test
    fun everyKeyReadsInEnglishAndDutch() = runBlocking {
        for ((key, res) in Res.allStringResources) {
            // Every key gets both markers, so a text that uses only its first argument shows ‹1›
            // alone.
            val (english, dutch) = listOf(en, nl).map { getString(it, res, "‹1›", "‹2›") }
            check(key, english)
            check(key, dutch)
            // Both languages take the same arguments from the same callers.
            assertEquals(key, filled.findAll(english).map { it.value }.toSet(), filled.findAll(dutch).map { it.value }.toSet())
        }
        // 1 picks "one", 5 picks "other" in both languages.
        for ((key, res) in Res.allPluralStringResources) for (env in listOf(en, nl)) for (count in listOf(1, 5)) {
            // The count is passed once to pick the plural form and once as the format argument.
            check(key, getPluralString(env, res, count, count))
        }
        assertEquals(listOf("Back", "Terug"), listOf(en, nl).map { getString(it, Res.string.back) })
        assertEquals(listOf("Step 2 of 5", "Stap 2 van 5"), listOf(en, nl).map { getString(it, Res.string.cook_step_of, 2, 5) })
        assertEquals(listOf("1 star", "5 sterren"), listOf(en to 1, nl to 5).map { getPluralString(it.first, Res.plurals.rating_stars, it.second, it.second) })
    }
}
