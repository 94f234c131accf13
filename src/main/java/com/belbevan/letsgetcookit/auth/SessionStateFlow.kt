/*
 * Adapts a session flow so each collection maps every emitted session onto an auth state.
 */
package com.belbevan.letsgetcookit.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored sessions onto [AuthState]. */
internal class SessionStateFlow(
    private val source: Flow<Session?>,
) : Flow<AuthState> {
    override suspend fun collect(collector: FlowCollector<AuthState>) {
        // Each collector triggers a fresh collection of the source.
        source.collect(SessionStateCollector(collector))
    }
}
