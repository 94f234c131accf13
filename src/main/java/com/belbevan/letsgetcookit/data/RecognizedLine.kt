package com.belbevan.letsgetcookit.data

/**
 * One recognized line of text with its bounding box.
 */
data class RecognizedLine(
    val text: String,
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    /**
     * Negative if bottom is less than top, because nothing checks the order.
     */
    val height: Int get() = bottom - top
}
