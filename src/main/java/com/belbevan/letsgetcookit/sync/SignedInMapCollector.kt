/*
 * Forwards each AuthState as true if it is SignedIn and false for any other state, including
 * Loading.
 */
package com.belbevan.letsgetcookit.sync

import com.belbevan.letsgetcookit.auth.AuthState

import kotlinx.coroutines.flow.FlowCollector

class SignedInMapCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        collector.emit(value is AuthState.SignedIn)
    }
}
