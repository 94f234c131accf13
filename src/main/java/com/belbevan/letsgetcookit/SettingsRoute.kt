package com.belbevan.letsgetcookit

import kotlinx.serialization.Serializable

/** Settings and account; carries no arguments. */
@Serializable
data object SettingsRoute
