/*
 * Gives a resume/pause lifecycle effect a cleanup result that does no work when the lifecycle
 * pauses or the effect is disposed.
 */
package com.belbevan.letsgetcookit

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class PauseOrDisposeEffectResult(
    private val scope: LifecycleResumePauseEffectScope,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        // Nothing runs on pause or dispose.
    }
}
