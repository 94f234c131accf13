/*
 * Renders one entry of the timer strip as a TimerCard, looking the timer up by index and passing
 * the shared action callbacks through.
 */
package com.belbevan.letsgetcookit.ui.cook

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.belbevan.letsgetcookit.timers.CookTimer

class TimerStripItemContent(
    private val items: List<CookTimer>,
    private val onPause: (CookTimer) -> Unit,
    private val onResume: (CookTimer) -> Unit,
    private val onAddMinute: (CookTimer) -> Unit,
    private val onDismiss: (CookTimer) -> Unit,
    private val now: State<Long>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val timer = items[index]
        // Reading now.value during composition makes this item recompose whenever the shared clock
        // state changes.
        TimerCard(
            timer = timer,
            now = now.value,
            onPause = onPause,
            onResume = onResume,
            onAddMinute = onAddMinute,
            onDismiss = onDismiss,
        )
    }
}
