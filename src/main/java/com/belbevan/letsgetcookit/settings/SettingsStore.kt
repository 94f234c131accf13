/*
 * Keeps user settings in a Preferences DataStore and exposes them as Flows that emit again
 * whenever the stored preferences change. Enum settings are saved as their constant name and read
 * back by matching that name, so renaming a constant makes its saved value fall back to the
 * default. Each setter runs one DataStore edit.
 */
package com.belbevan.letsgetcookit.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.belbevan.letsgetcookit.data.RecipeSort
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsStore(private val dataStore: DataStore<Preferences>) {
    /**
     * These key strings are the names stored on disk, so changing one leaves existing saved values
     * unread.
     */
    private val unitsKey = stringPreferencesKey("units")
    private val themeKey = stringPreferencesKey("theme")
    private val librarySortKey = stringPreferencesKey("library_sort")
    private val photosOnWifiOnlyKey = booleanPreferencesKey("photos_wifi_only")

    val units: Flow<UnitPreference> = enumSetting(unitsKey, UnitPreference.Original)
    val theme: Flow<ThemePreference> = enumSetting(themeKey, ThemePreference.System)
    val librarySort: Flow<RecipeSort> = enumSetting(librarySortKey, RecipeSort.Newest)

    /**
     * An absent flag reads as false.
     */
    val photosOnWifiOnly: Flow<Boolean> =
        dataStore.data.map { prefs -> prefs[photosOnWifiOnlyKey] ?: false }

    suspend fun setUnits(units: UnitPreference) = save(unitsKey, units.name)
    suspend fun setTheme(theme: ThemePreference) = save(themeKey, theme.name)
    suspend fun setLibrarySort(sort: RecipeSort) = save(librarySortKey, sort.name)

    suspend fun setPhotosOnWifiOnly(enabled: Boolean) {
        dataStore.edit { prefs -> prefs[photosOnWifiOnlyKey] = enabled }
    }

    // Missing or unknown stored names fall back to the default value.
    private inline fun <reified T : Enum<T>> enumSetting(key: Preferences.Key<String>, default: T): Flow<T> =
        dataStore.data.map { prefs ->
            prefs[key]?.let { name -> enumValues<T>().firstOrNull { it.name == name } } ?: default
        }

    /**
     * Overwrites any earlier value under the key within a single edit transaction.
     */
    private suspend fun save(key: Preferences.Key<String>, value: String) {
        dataStore.edit { prefs -> prefs[key] = value }
    }

    companion object {
        const val FILE_NAME = "settings.preferences_pb"
    }
}
