/*
 * Callable object that passes each LanguagePreference straight to the wrapped SettingsViewModel's
 * changeLanguage.
 */
package com.belbevan.letsgetcookit.ui.settings

import com.belbevan.letsgetcookit.settings.LanguagePreference

internal class ChangeLanguageReference(private val receiver: SettingsViewModel) : (LanguagePreference) -> Unit {
    override operator fun invoke(preference: LanguagePreference) = receiver.changeLanguage(preference)
}
