package com.belbevan.letsgetcookit.auth

import com.belbevan.letsgetcookit.ui.UiText

/** An auth failure carrying a [UiText] message. */
class AuthException(val text: UiText) : Exception(text.toString())
