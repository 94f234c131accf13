package com.belbevan.letsgetcookit

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.belbevan.letsgetcookit.timers.CookTimers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The application the receiver reaches: it holds the timers, on a virtual clock, as the app does. */
class TimersTestApplication : Application(), CookTimersOwner {
    val scope = TestScope()
    override val cookTimers by lazy {
        CookTimers(scope, TimerNotifications(this), now = { scope.testScheduler.currentTime })
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = TimersTestApplication::class)
class TimerNotificationsTest {
    private val app = ApplicationProvider.getApplicationContext<TimersTestApplication>()
    private val manager = app.getSystemService(NotificationManager::class.java)

    private fun shown(id: Int): Notification? = shadowOf(manager).getNotification(id)
    private fun Notification.texts() =
        extras.getCharSequence(Notification.EXTRA_TITLE).toString() to extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    private fun tap(notification: Notification, action: String) {
        notification.actions.single { it.title == action }.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsRunningAndPausedTimersAlertsWhenOneIsDoneAndItsActionsActOnIt() {
        val timers = app.cookTimers
        val pasta = timers.start("Pasta", 60, "r1", "Dinner")
        val sauce = timers.start("Sauce", 120, "r1", "Dinner")
        timers.pause(sauce.id)
        val ongoing = shown(TimerNotifications.ONGOING_ID)!!
        assertEquals("Pasta" to "Dinner · 1 timer paused", ongoing.texts())
        assertTrue(ongoing.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(TimerNotifications.CHANNEL_DONE).importance)

        val doneId = TimerNotifications.FINISHED_BASE_ID + pasta.id.toInt()
        app.scope.advanceTimeBy(60_001)
        assertEquals("Pasta is done" to "Dinner", shown(doneId)!!.texts())
        assertEquals("Timers" to "1 timer paused", shown(TimerNotifications.ONGOING_ID)!!.texts())

        tap(shown(doneId)!!, "+1 min")
        assertTrue(timers.timers.value.first { it.id == pasta.id }.isRunning)
        assertNull(shown(doneId))
        app.scope.advanceTimeBy(60_001)
        tap(shown(doneId)!!, "Stop")
        assertEquals(listOf(sauce.id), timers.timers.value.map { it.id })
        assertNull(shown(doneId))

        timers.dismiss(sauce.id)
        assertNull(shown(TimerNotifications.ONGOING_ID))
    }
}
