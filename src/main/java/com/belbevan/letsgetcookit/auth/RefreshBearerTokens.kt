/*
 * Ktor's bearer auth calls invoke when tokens need refreshing; it posts through the repository's
 * publicClient, saves the rotated session in the repository's store and returns the new pair for
 * Ktor to use.
 */
package com.belbevan.letsgetcookit.auth

import com.belbevan.letsgetcookit.api.AuthResponse
import com.belbevan.letsgetcookit.api.RefreshRequest
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess

/**
 * Bearer auth `refreshTokens` callback: exchanges the old refresh token at
 * `/auth/refresh` and persists the new session. A 401 clears the stored
 * session; any failure yields `null`.
 */
internal class RefreshBearerTokens(
    private val repository: AuthRepository,
) : suspend (RefreshTokensParams) -> BearerTokens? {
    override suspend fun invoke(params: RefreshTokensParams): BearerTokens? {
        // With no earlier refresh token there is nothing to exchange, so refresh fails at once.
        val refreshToken = params.oldTokens?.refreshToken ?: return null
        val response = repository.publicClient.post("/auth/refresh") {
            // Marks the call as a refresh request so its own 401 does not trigger another refresh.
            with(params) { markAsRefreshTokenRequest() }
            contentType(ContentType.Application.Json)
            setBody(RefreshRequest(refreshToken))
        }
        if (!response.status.isSuccess()) {
            // Only 401 clears the session; other failures leave it stored.
            if (response.status == HttpStatusCode.Unauthorized) repository.store.clear()
            return null
        }
        // withFullPictureUrl is scoped to the repository, so with(repository) brings it into reach
        // before saving.
        val rotated = with(repository) { response.body<AuthResponse>().withFullPictureUrl() }
        // Saving first means later loadTokens calls return the rotated pair.
        repository.store.save(rotated)
        return BearerTokens(rotated.accessToken, rotated.refreshToken)
    }
}
