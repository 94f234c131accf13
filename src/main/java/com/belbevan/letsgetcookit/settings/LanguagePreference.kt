package com.belbevan.letsgetcookit.settings

/**
 * The user's app-language override: "System" defers to the OS, while a concrete tag forces that
 * locale within the app. [tag] is the BCP-47 locale tag, or null for "System".
 */
enum class LanguagePreference(val tag: String?) { System(null), English("en"), Dutch("nl") }
