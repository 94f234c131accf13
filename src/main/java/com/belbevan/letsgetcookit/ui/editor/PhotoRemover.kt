/*
 * Click handler that passes onPhotosChange a copy of photos without the first element equal to
 * photo.
 */
package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.photos.DraftPhoto

internal class PhotoRemover(
    private val onPhotosChange: (List<DraftPhoto>) -> Unit,
    private val photos: List<DraftPhoto>,
    private val photo: DraftPhoto,
) : () -> Unit {
    override fun invoke() {
        onPhotosChange(photos - photo)
    }
}
