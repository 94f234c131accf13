package com.belbevan.letsgetcookit.sync

import com.belbevan.letsgetcookit.ui.UiText

/** Exception carrying a user-facing [UiText] message. */
class SyncException(val text: UiText) : Exception(text.toString())
