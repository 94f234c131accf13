package com.belbevan.letsgetcookit.data

/**
 * The text lines recognized on one page, with the page's dimensions.
 */
class RecognizedPage(
    val width: Int,
    val height: Int,
    val lines: List<RecognizedLine>,
)
