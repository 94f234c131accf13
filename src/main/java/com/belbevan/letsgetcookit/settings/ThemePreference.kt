package com.belbevan.letsgetcookit.settings

/** The app's theme choice (System = follow the OS). */
enum class ThemePreference { System, Light, Dark }
