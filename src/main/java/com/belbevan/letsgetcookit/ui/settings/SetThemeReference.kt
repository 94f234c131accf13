/*
 * Callable object that passes each ThemePreference straight to the wrapped SettingsViewModel's
 * setTheme.
 */
package com.belbevan.letsgetcookit.ui.settings

import com.belbevan.letsgetcookit.settings.ThemePreference

internal class SetThemeReference(private val receiver: SettingsViewModel) : (ThemePreference) -> Unit {
    override operator fun invoke(preference: ThemePreference) = receiver.setTheme(preference)
}
