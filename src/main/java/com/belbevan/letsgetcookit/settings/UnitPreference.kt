package com.belbevan.letsgetcookit.settings

/** How ingredient amounts are shown. */
enum class UnitPreference { Original, Metric, Imperial }
