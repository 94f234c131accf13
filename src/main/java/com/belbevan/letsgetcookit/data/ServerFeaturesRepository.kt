package com.belbevan.letsgetcookit.data

import com.belbevan.letsgetcookit.api.ServerFeatures

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.http.isSuccess

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * What the backend supports, fetched from GET /features.
 *
 * Starts from the default features; a failed refresh keeps the last value.
 */
class ServerFeaturesRepository(
    private val client: HttpClient,
    private val scope: CoroutineScope,
) {
    private val _features = MutableStateFlow(ServerFeatures())
    val features: StateFlow<ServerFeatures> = _features.asStateFlow()

    fun refresh() {
        // A null result leaves the current value in place. With overlapping refreshes, whichever
        // load finishes last sets the value.
        scope.launch { load()?.let { _features.value = it } }
    }

    /** Returns null on any failure; cancellation is rethrown. */
    internal suspend fun load(): ServerFeatures? = try {
        val response = client.prepareGet("/features").execute()
        // A non-2xx status also yields null, keeping the previous features.
        if (response.status.isSuccess()) response.body<ServerFeatures>() else null
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of being swallowed as a null
        // result by the catch below.
        throw e
    } catch (e: Exception) {
        null
    }
}
