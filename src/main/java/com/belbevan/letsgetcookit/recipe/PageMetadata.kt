/*
 * Holds a page's title, description, image URL and URL, and any of them may be null.
 */
package com.belbevan.letsgetcookit.recipe

data class PageMetadata(
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val url: String?
)
