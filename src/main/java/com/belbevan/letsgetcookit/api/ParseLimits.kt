/*
 * Holds a compile-time limit of 20,000 characters for text to parse.
 */
package com.belbevan.letsgetcookit.api

object ParseLimits {
    const val MAX_TEXT_CHARS = 20_000
}
