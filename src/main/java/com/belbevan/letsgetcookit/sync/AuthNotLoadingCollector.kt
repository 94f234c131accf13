/*
 * Wraps a downstream collector and forwards every AuthState except Loading, so consumers see only
 * values reached after authentication resolves.
 */
package com.belbevan.letsgetcookit.sync

import com.belbevan.letsgetcookit.auth.AuthState

import kotlinx.coroutines.flow.FlowCollector

class AuthNotLoadingCollector(private val collector: FlowCollector<AuthState>) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        // Pass on only settled states; Loading is skipped.
        if (value !is AuthState.Loading) {
            collector.emit(value)
        }
    }
}
