/*
 * Maps the app's per-app locale, stored through AppCompatDelegate, to a LanguagePreference and
 * back. `set` writes a locale list, `current` reads the first locale's language, and `localized`
 * builds a Context carrying that list.
 */
package com.belbevan.letsgetcookit

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.belbevan.letsgetcookit.settings.AppLanguage
import com.belbevan.letsgetcookit.settings.LanguagePreference

/** In-app language override via AppCompatDelegate (per-app locales). */
object AndroidAppLanguage : AppLanguage {
    override val current: LanguagePreference
        get() {
            val tag = AppCompatDelegate.getApplicationLocales()[0]?.language
            // Preferences with a null tag never match. So an empty locale list, or an unknown
            // language, falls back to System.
            return LanguagePreference.entries.firstOrNull { it.tag != null && it.tag == tag } ?: LanguagePreference.System
        }

    override fun set(language: LanguagePreference) {
        // A null tag yields an empty list, which clears the override.
        val locales = language.tag?.let(LocaleListCompat::forLanguageTags)
            ?: LocaleListCompat.getEmptyLocaleList()
        AppCompatDelegate.setApplicationLocales(locales)
    }

    /**
     * A context configured with the current per-app locale. Returns [context]
     * unchanged when no per-app locale is set.
     */
    fun localized(context: Context): Context {
        val locales = AppCompatDelegate.getApplicationLocales()
        if (locales.isEmpty) return context
        // Copying the configuration leaves the passed context's own configuration untouched.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()))
        return context.createConfigurationContext(configuration)
    }
}
