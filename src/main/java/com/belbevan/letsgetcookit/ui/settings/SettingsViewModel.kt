package com.belbevan.letsgetcookit.ui.settings

/**
 * File-private, so visible only inside SettingsViewModel.kt.
 */
private const val AVATAR_SIZE = 512
