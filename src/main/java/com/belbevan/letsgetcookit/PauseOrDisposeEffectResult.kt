package com.belbevan.letsgetcookit

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class PauseOrDisposeEffectResult(
    private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Throws ClassCastException unless the scope is a LifecycleOwner; nothing else runs on
        // pause or dispose.
        this@PauseOrDisposeEffectResult.scope as LifecycleOwner
    }
}
