package com.belbevan.letsgetcookit.data

import android.app.Application
import com.belbevan.letsgetcookit.AccountPieces
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.ai_sign_in_again
import com.belbevan.letsgetcookit.ui.UiText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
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
    private val pieces by lazy { AccountPieces(dir.root) }

    @After fun close() = pieces.close()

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

    private suspend fun signedIn(signedIn: Boolean) =
        withTimeout(5_000) { pieces.authRepository.state.first { (it is AuthState.SignedIn) == signedIn && it !is AuthState.Loading } }

    @Test
    fun aiTidyUpWhenSignedInAndAllowedUntilTheQuotaIsUsed() = runBlocking {
        pieces.serverFeatures.refresh()
        withTimeout(5_000) { pieces.serverFeatures.features.first { it.aiTidyUp } }
        signedIn(false)
        assertFalse(pieces.aiRecipeParser.isAvailable)
        pieces.authRepository.signInForDevelopment("cook@example.com")
        signedIn(true)
        assertTrue(pieces.aiRecipeParser.isAvailable)

        val parsed = pieces.aiRecipeParser.parse(text) as AiParseResult.Success
        assertEquals("Pancakes", parsed.recipe.title)
        assertEquals(4, parsed.recipe.servings)
        assertEquals(listOf("250 g flour", "2 eggs"), parsed.recipe.ingredients)
        assertEquals(listOf("Whisk everything.", "Fry in a hot pan."), parsed.recipe.instructions.single().steps)
        assertEquals(0, parsed.remainingToday)

        assertEquals(
            AiParseResult.Failed(UiText.Plain("You have used all AI tidy-ups for today. Try again tomorrow.")),
            pieces.aiRecipeParser.parse(text),
        )
    }

    @Test
    fun a401ThatNoRefreshMendsAsksToSignInAgain() = runBlocking<Unit> {
        pieces.authRepository.signInForDevelopment("cook@example.com")
        // Signed out elsewhere: the server revokes both tokens.
        val session = pieces.authRepository.store.current()!!
        assertEquals(204, backend.post("/auth/logout", """{"refreshToken":"${session.refreshToken}"}"""))

        assertEquals(AiParseResult.Failed(UiText.Resource(Res.string.ai_sign_in_again)), pieces.aiRecipeParser.parse(text))
        signedIn(false)
    }
}
