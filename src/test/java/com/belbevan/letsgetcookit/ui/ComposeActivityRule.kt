package com.belbevan.letsgetcookit.ui

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Makes createComposeRule's ComponentActivity known to Robolectric: no manifest merging runs here,
 * so ui-test-manifest's entry never reaches the manifest Robolectric reads. Order it before the
 * compose rule.
 */
class ComposeActivityRule : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager)
            .addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}
