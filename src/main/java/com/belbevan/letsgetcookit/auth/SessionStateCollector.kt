package com.belbevan.letsgetcookit.auth

import kotlinx.coroutines.flow.FlowCollector

/** Emits [AuthState.SignedIn] for a session and [AuthState.SignedOut] for none. */
internal class SessionStateCollector(
    private val downstream: FlowCollector<AuthState>,
) : FlowCollector<Session?> {
    override suspend fun emit(value: Session?) {
        // A null session maps to SignedOut; this never emits Loading.
        downstream.emit(value?.let { AuthState.SignedIn(it.user) } ?: AuthState.SignedOut)
    }
}
