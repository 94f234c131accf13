/*
 * Callable object that runs the wrapped SettingsViewModel's syncNow on each invocation.
 */
package com.belbevan.letsgetcookit.ui.settings

internal class SyncNowReference(private val receiver: SettingsViewModel) : () -> Unit {
    override fun invoke() = receiver.syncNow()
}
