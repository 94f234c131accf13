/*
 * Holds the cooking timers in a state flow and finishes each running one from a coroutine that
 * sleeps until its end time. Each update goes through change, which also hands the whole list to
 * the alerts. Coroutine jobs are kept by timer id, and scheduling, pausing or dismissing cancels
 * that id's waiting job first.
 */
package com.belbevan.letsgetcookit.timers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Clock

class CookTimers(
    private val scope: CoroutineScope,
    private val alerts: TimerAlerts = object : TimerAlerts {
        override fun update(timers: List<CookTimer>) = Unit
    },
    private val now: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) {
    private val _timers = MutableStateFlow<List<CookTimer>>(emptyList())
    val timers: StateFlow<List<CookTimer>> = _timers.asStateFlow()
    private val jobs = mutableMapOf<Long, Job>()
    private var nextId = 1L

    fun start(label: String, seconds: Int, recipeId: String, recipeTitle: String): CookTimer {
        // The end time is absolute: starting 90 seconds at now 1,000 ms gives endsAtMillis 91,000,
        // with the multiply done in Long.
        val timer = CookTimer(nextId++, label, recipeId, recipeTitle, seconds, now() + seconds * 1_000L, null)
        change { it + timer }
        schedule(timer)
        return timer
    }

    fun pause(id: Long) {
        find(id)?.takeIf(CookTimer::isRunning)?.also { timer ->
            jobs.remove(id)?.cancel()
            // Freezes the time left so that resume can add it to a fresh now.
            replace(timer.copy(endsAtMillis = null, pausedRemainingMillis = timer.remainingMillis(now())))
        }
    }

    fun resume(id: Long) {
        // Only paused timers resume, and the end is rebuilt from the frozen remainder, so time
        // spent paused is not counted.
        find(id)?.takeUnless { it.isRunning || it.isFinished }?.also { timer ->
            val resumed = timer.copy(endsAtMillis = now() + (timer.pausedRemainingMillis ?: 0), pausedRemainingMillis = null)
            replace(resumed)
            schedule(resumed)
        }
    }

    fun add(id: Long, seconds: Int) {
        find(id)?.also { timer ->
            val updated = when {
                // A finished timer restarts with only the added seconds.
                timer.isFinished -> timer.copy(endsAtMillis = now() + seconds * 1_000L, pausedRemainingMillis = null, isFinished = false)
                // A running timer pushes out its end and is rescheduled below, so the new job
                // waits until the new end.
                timer.isRunning -> timer.copy(endsAtMillis = timer.endsAtMillis!! + seconds * 1_000L)
                else -> timer.copy(pausedRemainingMillis = (timer.pausedRemainingMillis ?: 0) + seconds * 1_000L)
            }
            replace(updated)
            if (updated.isRunning) schedule(updated)
        }
    }

    fun dismiss(id: Long) {
        // An unknown id leaves both the jobs and the list unchanged.
        jobs.remove(id)?.cancel()
        change { current -> current.filterNot { it.id == id } }
    }

    // Waits out the remaining time, then marks the timer finished if it is still running.
    private fun schedule(timer: CookTimer) {
        jobs.remove(timer.id)?.cancel()
        jobs[timer.id] = scope.launch {
            // Sleeps for the time left at launch; an end already past gives zero and finishes at
            // once.
            delay(timer.remainingMillis(now()))
            jobs.remove(timer.id)
            // Rechecks the stored timer, since it may have been paused or dismissed while waiting.
            find(timer.id)?.takeIf(CookTimer::isRunning)?.also {
                replace(it.copy(endsAtMillis = null, isFinished = true))
            }
        }
    }

    private fun find(id: Long) = _timers.value.firstOrNull { it.id == id }
    private fun replace(timer: CookTimer) = change { current -> current.map { if (it.id == timer.id) timer else it } }

    // Timers finish on several threads at once; one lock keeps each alert update in the order of the changes.
    @Synchronized
    private fun change(transform: (List<CookTimer>) -> List<CookTimer>) {
        _timers.update(transform)
        alerts.update(_timers.value)
    }
}
