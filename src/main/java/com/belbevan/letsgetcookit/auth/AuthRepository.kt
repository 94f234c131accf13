package com.belbevan.letsgetcookit.auth

import androidx.compose.ui.text.intl.Locale
import com.belbevan.letsgetcookit.api.AuthResponse
import com.belbevan.letsgetcookit.api.DevSignInRequest
import com.belbevan.letsgetcookit.api.ErrorResponse
import com.belbevan.letsgetcookit.api.GoogleSignInRequest
import com.belbevan.letsgetcookit.api.LogoutRequest
import com.belbevan.letsgetcookit.api.UserDto
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.error_change_picture
import com.belbevan.letsgetcookit.resources.error_delete_account
import com.belbevan.letsgetcookit.resources.error_no_connection
import com.belbevan.letsgetcookit.resources.error_remove_picture
import com.belbevan.letsgetcookit.resources.error_sign_in_failed
import com.belbevan.letsgetcookit.ui.UiText
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.authProviders
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.StringResource

/**
 * The app's authentication boundary: signs in, refreshes the profile, signs
 * out and hands out the authenticated HTTP client for the API.
 */
class AuthRepository(
    private val config: AuthConfig,
    internal val store: TokenStore,
    scope: CoroutineScope,
    private val engine: HttpClientEngine? = null,
) {
    private val json = Json { ignoreUnknownKeys = true }

    val state: StateFlow<AuthState> = SessionStateFlow(store.session)
        .stateIn(scope, SharingStarted.Eagerly, AuthState.Loading)

    /**
     * Client without any authentication, for the public token endpoints
     * (sign-in, logout, refresh).
     */
    internal val publicClient: HttpClient = client { baseSetup() }

    private val serverHost = Url(config.serverUrl).host

    /** Client for the primary API: bearer tokens are attached and renewed. */
    val apiClient: HttpClient = client {
        baseSetup()
        install(Auth) {
            bearer {
                loadTokens(LoadBearerTokens(this@AuthRepository))
                refreshTokens(RefreshBearerTokens(this@AuthRepository))
                // Tokens are only sent unasked to the API's own host.
                sendWithoutRequest { request -> request.url.host == serverHost }
            }
        }
    }

    private fun client(configure: HttpClientConfig<*>.() -> Unit): HttpClient {
        return if (engine != null) HttpClient(engine, configure) else HttpClient(configure)
    }

    private fun HttpClientConfig<*>.baseSetup() {
        // Error responses are handled by the callers, which read the
        // ErrorResponse body.
        expectSuccess = false
        install(ContentNegotiation) { json(json) }
        install(HttpTimeout) {
            connectTimeoutMillis = 10_000
            requestTimeoutMillis = 20_000
        }
        defaultRequest {
            url(config.serverUrl.trimEnd('/') + "/")
            // Send the app's locale along to the API.
            header(HttpHeaders.AcceptLanguage, Locale.current.toLanguageTag())
        }
    }

    /**
     * @throws AuthException when the backend rejects the sign-in or cannot
     *   be reached.
     */
    suspend fun signInWithGoogle(idToken: String) {
        signIn {
            publicClient.post("/auth/google") {
                json(GoogleSignInRequest(idToken))
            }
        }
    }

    /**
     * @throws AuthException when the backend rejects the sign-in or cannot
     *   be reached.
     */
    suspend fun signInForDevelopment(email: String) {
        signIn {
            publicClient.post("/auth/dev") {
                json(DevSignInRequest(email))
            }
        }
    }

    private suspend fun signIn(request: suspend () -> HttpResponse) {
        val response = call(request)
        if (response.status.isSuccess()) {
            store.save(response.body<AuthResponse>().withFullPictureUrl())
            forgetCachedTokens()
        } else {
            throw AuthException(errorMessage(response, Res.string.error_sign_in_failed))
        }
    }

    /**
     * Fetches the current user again and stores the result. Network failures
     * are ignored; a 404 or 401 ends the local session.
     */
    suspend fun refreshProfile() {
        store.current() ?: return
        val response = try {
            apiClient.get("/me")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }
        when {
            response.status.isSuccess() ->
                store.updateUser(response.body<UserDto>().withFullPictureUrl())

            response.status == HttpStatusCode.NotFound ||
                response.status == HttpStatusCode.Unauthorized -> signOutLocally()
        }
    }

    /**
     * Uploads [jpeg] as the new profile picture and stores the returned user.
     *
     * @throws AuthException when upload or validation fails on the API side.
     */
    suspend fun uploadAvatar(jpeg: ByteArray) {
        val response = call {
            apiClient.put("/me/avatar") {
                contentType(ContentType.Image.JPEG)
                setBody(jpeg)
            }
        }
        if (response.status.isSuccess()) {
            store.updateUser(response.body<UserDto>().withFullPictureUrl())
        } else {
            throw AuthException(errorMessage(response, Res.string.error_change_picture))
        }
    }

    /**
     * Removes the profile picture and stores the returned user.
     *
     * @throws AuthException when the API call fails.
     */
    suspend fun removeAvatar() {
        val response = call { apiClient.delete("/me/avatar") }
        if (response.status.isSuccess()) {
            store.updateUser(response.body<UserDto>().withFullPictureUrl())
        } else {
            throw AuthException(errorMessage(response, Res.string.error_remove_picture))
        }
    }

    /** Relative picture paths are resolved against the server URL. */
    private fun UserDto.withFullPictureUrl(): UserDto {
        val path = pictureUrl
        if (path == null || !path.startsWith("/")) return this
        return copy(pictureUrl = config.serverUrl.trimEnd('/') + this.pictureUrl)
    }

    internal fun AuthResponse.withFullPictureUrl() =
        copy(user = user.withFullPictureUrl())

    /** Revokes the refresh token on the server (best effort), then ends the session here. */
    suspend fun signOut() {
        store.current()?.let { session ->
            runCatching {
                publicClient.post("/auth/logout") {
                    json(LogoutRequest(session.refreshToken))
                }
            }.onFailure { if (it is CancellationException) throw it }
        }
        signOutLocally()
    }

    /**
     * Deletes the current account. Only ends the local session once the API has
     * confirmed the deletion or no longer knows the account.
     *
     * @throws AuthException when the account could not be deleted.
     */
    suspend fun deleteAccount() {
        val response = call { apiClient.delete("/me") }
        if (response.status.isSuccess() || response.status == HttpStatusCode.NotFound) {
            signOutLocally()
        } else {
            throw AuthException(errorMessage(response, Res.string.error_delete_account))
        }
    }

    /** Clears the stored session and the cached bearer tokens. */
    private suspend fun signOutLocally() {
        store.clear()
        forgetCachedTokens()
    }

    /** Makes the bearer provider load the tokens from the store again. */
    private fun forgetCachedTokens() {
        apiClient.authProviders.filterIsInstance<BearerAuthProvider>().singleOrNull()?.clearToken()
    }

    private suspend fun call(request: suspend () -> HttpResponse): HttpResponse =
        try {
            request()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw AuthException(UiText.Resource(Res.string.error_no_connection))
        }

    private suspend fun errorMessage(response: HttpResponse, fallback: StringResource): UiText {
        val apiMessage = runCatching { response.body<ErrorResponse>().message }.getOrNull()
        return if (apiMessage != null) UiText.Plain(apiMessage) else UiText.Resource(fallback)
    }

    /** Sends [body] as JSON. */
    private inline fun <reified T> HttpRequestBuilder.json(body: T) {
        contentType(ContentType.Application.Json)
        setBody(body)
    }
}
