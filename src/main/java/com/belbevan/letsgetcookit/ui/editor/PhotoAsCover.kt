package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.photos.DraftPhoto

/**
 * Promote [photo] to index 0 (the cover), keeping the rest in order.
 */
internal class PhotoAsCover(
    private val onPhotosChange: (List<DraftPhoto>) -> Unit,
    private val photo: DraftPhoto,
    private val photos: List<DraftPhoto>,
) : () -> Unit {
    /**
     * Kotlin's list minus drops only the first equal photo, and a photo missing from photos is
     * still added in front.
     */
    override fun invoke() {
        onPhotosChange(
            listOf(photo) + (photos - photo),
        )
    }
}
