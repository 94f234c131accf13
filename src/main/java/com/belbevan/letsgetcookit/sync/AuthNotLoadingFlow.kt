/*
 * Presents an AuthState flow without Loading values; each collect call collects upstream afresh
 * through AuthNotLoadingCollector.
 */
package com.belbevan.letsgetcookit.sync

import com.belbevan.letsgetcookit.auth.AuthState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthNotLoadingFlow(private val upstream: Flow<AuthState>) : Flow<AuthState> {
    override suspend fun collect(collector: FlowCollector<AuthState>) {
        upstream.collect(AuthNotLoadingCollector(collector))
    }
}
