/*
 * Receives the whole timer list after each change to it.
 */
package com.belbevan.letsgetcookit.timers

fun interface TimerAlerts {
    fun update(timers: List<CookTimer>)
}
