/*
 * Callable object passing each Boolean to the view model's setPhotosOnWifiOnly.
 */
package com.belbevan.letsgetcookit.ui.settings

internal class SetPhotosOnWifiOnlyReference(private val receiver: SettingsViewModel) : (Boolean) -> Unit {
    override operator fun invoke(enabled: Boolean) = receiver.setPhotosOnWifiOnly(enabled)
}
