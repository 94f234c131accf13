/*
 * Keeps the screen on while enabled by setting the host view's flag.
 */
package com.belbevan.letsgetcookit.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

@Composable
fun KeepScreenOn(enabled: Boolean) {
    val view = LocalView.current
    DisposableEffect(view, enabled) {
        view.keepScreenOn = enabled
        // Clearing on dispose stops the flag outliving this composable.
        onDispose { view.keepScreenOn = false }
    }
}
