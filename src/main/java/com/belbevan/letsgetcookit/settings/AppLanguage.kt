/*
 * Exposes the current app-language preference and a way to change it.
 */
package com.belbevan.letsgetcookit.settings

interface AppLanguage {
    val current: LanguagePreference

    /** Applies the language. */
    fun set(language: LanguagePreference)
}
