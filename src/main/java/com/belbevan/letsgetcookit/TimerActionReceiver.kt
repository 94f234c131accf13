package com.belbevan.letsgetcookit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.belbevan.letsgetcookit.timers.CookTimers

/** The application, which holds the app's timers that the notification actions act on. */
interface CookTimersOwner {
    val cookTimers: CookTimers
}

/** Carries out a finished timer's notification actions: add a minute, or stop it. */
class TimerActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val timers = (context.applicationContext as CookTimersOwner).cookTimers
        val id = intent.getLongExtra(EXTRA_TIMER_ID, -1)
        when (intent.action) {
            ACTION_ADD_MINUTE -> timers.add(id, 60)
            ACTION_STOP -> timers.dismiss(id)
        }
    }

    companion object {
        const val ACTION_ADD_MINUTE = "com.belbevan.letsgetcookit.timer.ADD_MINUTE"
        const val ACTION_STOP = "com.belbevan.letsgetcookit.timer.STOP"
        const val EXTRA_TIMER_ID = "timer_id"
    }
}
