package com.belbevan.letsgetcookit.photos

/** A photo attached to a recipe draft. */
public data class DraftPhoto(
    val id: String,
    val displayUri: String,
    val width: Int = 0,
    val height: Int = 0,
    val isDownloaded: Boolean,
    /** Where the photo came from, if it was taken from a URL. */
    val sourceUrl: String? = null,
)
