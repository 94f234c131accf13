/*
 * Callable object that passes each UnitPreference straight to the wrapped SettingsViewModel's
 * setUnits.
 */
package com.belbevan.letsgetcookit.ui.settings

import com.belbevan.letsgetcookit.settings.UnitPreference

internal class SetUnitsReference(private val receiver: SettingsViewModel) : (UnitPreference) -> Unit {
    override operator fun invoke(preference: UnitPreference) = receiver.setUnits(preference)
}
