/*
 * One cooking countdown: running while it has an end time and is unfinished, otherwise paused or
 * finished.
 */
package com.belbevan.letsgetcookit.timers

data class CookTimer(
    val id: Long,
    val label: String,
    val recipeId: String,
    val recipeTitle: String,
    val durationSeconds: Int,
    val endsAtMillis: Long?,
    val pausedRemainingMillis: Long?,
    val isFinished: Boolean = false,
) {
    val isRunning: Boolean
        get() = endsAtMillis != null && !isFinished

    fun remainingMillis(nowMillis: Long): Long {
        if (isFinished) return 0
        // Running timers give end minus now, floored at zero; paused ones give their stored
        // remainder.
        return endsAtMillis?.let { (it - nowMillis).coerceAtLeast(0) } ?: pausedRemainingMillis ?: 0
    }
}
