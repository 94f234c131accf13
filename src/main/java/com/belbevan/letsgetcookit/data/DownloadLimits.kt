package com.belbevan.letsgetcookit.data

/**
 * Hard caps on download sizes.
 */
object DownloadLimits {
    /** HTML pages and JSON scrape payloads. */
    const val MAX_PAGE_BYTES = 5L * 1024 * 1024

    /** Images. */
    const val MAX_IMAGE_BYTES = 15L * 1024 * 1024
}
