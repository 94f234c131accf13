package com.belbevan.letsgetcookit.auth

import io.ktor.client.plugins.auth.providers.BearerTokens

/**
 * Bearer auth `loadTokens` callback: hands Ktor the access/refresh pair from
 * the [AuthRepository]'s [TokenStore].
 */
internal class LoadBearerTokens(
    private val repository: AuthRepository,
) : suspend () -> BearerTokens? {
    override suspend fun invoke(): BearerTokens? {
        // With no stored session this returns null, so Ktor sends requests without a bearer
        // header.
        val session = repository.store.current() ?: return null
        return BearerTokens(session.accessToken, session.refreshToken)
    }
}
