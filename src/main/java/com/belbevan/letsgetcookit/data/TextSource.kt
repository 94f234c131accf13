/*
 * Lists the kinds of source a piece of imported text can come from.
 */
package com.belbevan.letsgetcookit.data

enum class TextSource { Text, Screenshots, PinDescription, TikTokCaption }
