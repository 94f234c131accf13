/*
 * Presents an AuthState flow as a Boolean signed-in flow by collecting upstream through
 * SignedInMapCollector once per collect call.
 */
package com.belbevan.letsgetcookit.sync

import com.belbevan.letsgetcookit.auth.AuthState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SignedInMapFlow(private val upstream: Flow<AuthState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SignedInMapCollector(collector))
    }
}
