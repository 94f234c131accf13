package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.api.ErrorResponse
import com.belbevan.letsgetcookit.api.ParseLimits
import com.belbevan.letsgetcookit.api.ParseTextRequest
import com.belbevan.letsgetcookit.api.ParseTextResponse
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.ai_failed
import com.belbevan.letsgetcookit.resources.ai_sign_in_again
import com.belbevan.letsgetcookit.resources.error_no_connection
import com.belbevan.letsgetcookit.ui.UiText

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import java.util.concurrent.CancellationException

/**
 * Premium "AI text recipe parser", delegating to the server's `POST /recipes/parse`.
 *
 *  - The entry point is gated on a feature flag plus sign-in state: [isAvailable].
 *  - The text is cut to 20,000 characters on the client.
 *  - 401 = ask to sign in again; other errors show the server message (or a fallback without one).
 *    The remaining count is the `remainingToday` sent by the server, used as is.
 *
 * Connection failures and error responses become [AiParseResult.Failed]. Cancellation is rethrown.
 */
class AiRecipeParser(
    private val client: HttpClient,
    private val isSignedIn: () -> Boolean,
    private val isEnabled: () -> Boolean = { true },
) {
    /** Entry-point gating: beta flag + sign-in state (shown only when both hold). */
    val isAvailable: Boolean get() = isEnabled() && isSignedIn()

    // Network and HTTP errors become Failed; only cancellation escapes as an exception.
    suspend fun parse(text: String): AiParseResult {
        val response = try {
            client.post("/recipes/parse") {
                contentType(ContentType.Application.Json)
                // At most 20,000 characters of the text are sent.
                setBody(ParseTextRequest(text.take(ParseLimits.MAX_TEXT_CHARS)))
                // Request timeout of 60 seconds.
                timeout { requestTimeoutMillis = 60_000 }
            }
        } catch (e: CancellationException) {
            // Cancellation must be rethrown, or the broad catch below would swallow it and break
            // coroutine cancellation.
            throw e
        } catch (e: Exception) {
            // Any other send failure, including a timeout, shows the no-connection message.
            return AiParseResult.Failed(UiText.Resource(Res.string.error_no_connection))
        }

        if (response.status.isSuccess()) {
            val body = response.body<ParseTextResponse>()
            return AiParseResult.Success(body.recipe, body.remainingToday)
        }
        // The error body may be missing or not JSON; a decode failure gives null instead of
        // throwing.
        val serverMessage = runCatching { response.body<ErrorResponse>().message }.getOrNull()
        val message = when (response.status) {
            // On 401 any server message is ignored, and the user is asked to sign in again.
            HttpStatusCode.Unauthorized -> UiText.Resource(Res.string.ai_sign_in_again)
            // The server message is used as is when there is one; otherwise the fallback.
            else -> serverMessage?.let(UiText::Plain) ?: UiText.Resource(Res.string.ai_failed)
        }
        return AiParseResult.Failed(message)
    }
}
