package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.api.ErrorResponse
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
 * 프리미엄 "AI 텍스트 레시피 파서" — 서버 `POST /recipes/parse` 위임.
 *
 *  - 기능 플래그 + 로그인 상태로 진입점을 게이팅한다 — [isAvailable].
 *  - 본문은 클라이언트에서 20,000자로 자른다.
 *  - 401 = 재로그인 안내, 그 외 오류는 서버 메시지(없으면 폴백).
 *    남은 횟수는 서버가 보낸 `remainingToday`를 그대로 쓴다.
 *
 * 연결 실패와 오류 응답은 [AiParseResult.Failed]로 변환한다. 취소는 재던진다.
 */
class AiRecipeParser(
    private val client: HttpClient,
    private val isSignedIn: () -> Boolean,
    private val isEnabled: () -> Boolean = { true },
) {
    /** 진입점 게이팅: 베타 플래그 + 로그인 상태(둘 다 충족해야 노출). */
    val isAvailable: Boolean get() = isEnabled() && isSignedIn()

    // Network and HTTP errors become Failed; only cancellation escapes as an exception.
    suspend fun parse(text: String): AiParseResult {
        val response = try {
            client.post("/recipes/parse") {
                contentType(ContentType.Application.Json)
                // 본문은 20,000자까지만 전송한다.
                setBody(ParseTextRequest(text.take(20_000)))
                // 요청 타임아웃 60초.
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
            // 서버 메시지가 있으면 그대로 쓰고, 없으면 폴백.
            else -> serverMessage?.let(UiText::Plain) ?: UiText.Resource(Res.string.ai_failed)
        }
        return AiParseResult.Failed(message)
    }
}
