/*
 * Drives the cook timers of the app's container and checks the notifications that follow them. One
 * ongoing summary lists the running and paused timers. Each finished timer gets a high-importance
 * alert whose id is FINISHED_BASE_ID plus the timer's id. An alert's actions are fired as pending
 * intents, and the main looper is idled after each tap so the action has taken effect before the
 * timer list is checked.
 */
package com.belbevan.letsgetcookit

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The timers of the app's own container, with the notifications CookitApplication gives them. */
@RunWith(RobolectricTestRunner::class)
class TimerNotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<CookitApplication>()
    private val manager = app.getSystemService(NotificationManager::class.java)

    private fun shown(id: Int): Notification? = shadowOf(manager).getNotification(id)
    private fun Notification.texts() =
        extras.getCharSequence(Notification.EXTRA_TITLE).toString() to extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /**
     * Fires the one action with this title, since single throws if none or several match. It then
     * idles the main looper so the intent's handler has run before the caller asserts.
     */
    private fun tap(notification: Notification, action: String) {
        notification.actions.single { it.title == action }.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsRunningAndPausedTimersAlertsWhenOneIsDoneAndItsActionsActOnIt() {
        val timers = app.container.cookTimers
        val pasta = timers.start("Pasta", 1, "r1", "Dinner")
        val rice = timers.start("Rice", 1, "r1", "Dinner")
        val sauce = timers.start("Sauce", 120, "r1", "Dinner")
        timers.pause(sauce.id)
        val ongoing = shown(TimerNotifications.ONGOING_ID)!!
        // The title is the first running timer. The text joins its recipe title, the one other
        // running timer (Rice) and the paused Sauce.
        assertEquals("Pasta" to "Dinner · +1 more timer · 1 timer paused", ongoing.texts())
        assertTrue(ongoing.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(TimerNotifications.CHANNEL_DONE).importance)

        val pastaDone = TimerNotifications.FINISHED_BASE_ID + pasta.id.toInt()
        val riceDone = TimerNotifications.FINISHED_BASE_ID + rice.id.toInt()
        // The timers finish on the app's background threads; their alerts follow each change.
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms for up to 20 s. If the deadline passes first, the !! below fails the
        // test.
        while ((shown(pastaDone) == null || shown(riceDone) == null) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("Pasta is done" to "Dinner", shown(pastaDone)!!.texts())
        // With no timer running, the title falls back to Timers and only the paused count is left.
        assertEquals("Timers" to "1 timer paused", shown(TimerNotifications.ONGOING_ID)!!.texts())

        // +1 min puts Pasta back to running and withdraws its done alert. Stop removes Rice and
        // keeps the other timers in their order.
        tap(shown(pastaDone)!!, "+1 min")
        assertTrue(timers.timers.value.first { it.id == pasta.id }.isRunning)
        assertNull(shown(pastaDone))
        tap(shown(riceDone)!!, "Stop")
        assertEquals(listOf(pasta.id, sauce.id), timers.timers.value.map { it.id })
        assertNull(shown(riceDone))

        timers.dismiss(pasta.id)
        timers.dismiss(sauce.id)
        // Once no timer is left, the summary notification is removed too.
        assertNull(shown(TimerNotifications.ONGOING_ID))
    }
}
