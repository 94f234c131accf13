/*
 * Groups compile-time constant caps on sync payload counts and sizes.
 */
package com.belbevan.letsgetcookit.api

object SyncLimits {
    const val MAX_CHANGES = 200
    const val MAX_COOK_NOTE_CHARS = 2000
    /**
     * 5 * 1024 * 1024 works out to 5,242,880 bytes.
     */
    const val MAX_PHOTO_BYTES = 5 * 1024 * 1024
    const val MAX_PHOTOS_PER_RECIPE = 20
    const val MAX_COLLECTIONS_PER_RECIPE = 100
}
