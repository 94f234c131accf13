/*
 * Robolectric checks on the Android resources: every generated R id resolves to its own type and
 * name, and texts follow the locale.
 */
package com.belbevan.letsgetcookit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidResourcesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun everyCommittedIdNamesItsResource() {
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                // R fields are static, so getInt(null) reads the id. The entry name has dots
                // replaced by underscores, matching how R field names are formed.
                val id = field.getInt(null)
                assertEquals(type.simpleName, app.resources.getResourceTypeName(id))
                assertEquals(field.name, app.resources.getResourceEntryName(id).replace('.', '_'))
            }
        }
    }

    @Test
    fun textsFollowTheLocale() {
        val nl = app.createConfigurationContext(
            app.resources.configuration.apply { setLocale(java.util.Locale("nl")) },
        )
        assertEquals("Stoppen", nl.getString(R.string.timer_stop))
        // The app's own context still gives the default text, and quantity 2 selects the plural
        // form with the count filled in.
        assertEquals("2 timers paused", app.resources.getQuantityString(R.plurals.timers_paused, 2, 2))
    }
}
