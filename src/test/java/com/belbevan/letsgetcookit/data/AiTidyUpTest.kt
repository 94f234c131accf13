/*
 * Checks AI tidy-up of pasted recipe text through the container's parser, against a local backend
 * that allows one parse a day. The parser is available only once the server enables the feature
 * and the user is signed in. After a successful parse the quota is used up. A 401 that no refresh
 * can mend asks the user to sign in again.
 */
package com.belbevan.letsgetcookit.data

import android.app.Application
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.Device
import com.belbevan.letsgetcookit.settled
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.ai_sign_in_again
import com.belbevan.letsgetcookit.ui.UiText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiTidyUpTest {
    @get:Rule val backend = BackendStandIn("--parse-quota", "1")
    @get:Rule val dir = TemporaryFolder()
    /**
     * Lazy, because the TemporaryFolder rule creates its root only after the test instance is
     * built.
     */
    private val phone by lazy { Device(dir.root) }
    /**
     * A getter, so each use reads the parser from the container.
     */
    private val ai get() = phone.container.aiRecipeParser

    private val text = """
        Pancakes
        Serves 4
        Ingredients
        - 250 g flour
        - 2 eggs
        Method
        1. Whisk everything.
        2. Fry in a hot pan.
    """.trimIndent()

    @Test
    fun aiTidyUpWhenSignedInAndAllowedUntilTheQuotaIsUsed() = runBlocking {
        phone.container.serverFeatures.refresh()
        // Waits up to 20 s for the refreshed features to turn AI tidy-up on before availability is
        // checked.
        withTimeout(20_000) { phone.container.serverFeatures.features.first { it.aiTidyUp } }
        phone.auth.settled(false)
        assertFalse(ai.isAvailable)
        phone.auth.signInForDevelopment("cook@example.com")
        phone.auth.settled(true)
        assertTrue(ai.isAvailable)

        val parsed = ai.parse(text) as AiParseResult.Success
        assertEquals("Pancakes", parsed.recipe.title)
        assertEquals(4, parsed.recipe.servings)
        assertEquals(listOf("250 g flour", "2 eggs"), parsed.recipe.ingredients)
        assertEquals(listOf("Whisk everything.", "Fry in a hot pan."), parsed.recipe.instructions.single().steps)
        // The one parse the quota allows leaves none for today, so the next parse is refused with
        // the server's message.
        assertEquals(0, parsed.remainingToday)

        assertEquals(
            AiParseResult.Failed(UiText.Plain("You have used all AI tidy-ups for today. Try again tomorrow.")),
            ai.parse(text),
        )
    }

    @Test
    fun a401ThatNoRefreshMendsAsksToSignInAgain() = runBlocking<Unit> {
        phone.auth.signInForDevelopment("cook@example.com")
        // Signed out elsewhere: the server revokes both tokens.
        val session = phone.auth.store.current()!!
        assertEquals(204, backend.post("/auth/logout", """{"refreshToken":"${session.refreshToken}"}"""))

        // The refresh token is revoked, so the parse's 401 cannot be mended by a refresh. The
        // parser asks the user to sign in again, and the repository ends signed out.
        assertEquals(AiParseResult.Failed(UiText.Resource(Res.string.ai_sign_in_again)), ai.parse(text))
        phone.auth.settled(false)
    }
}
