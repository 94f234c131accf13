/*
 * Function value that hands picked photo bytes to ImportViewModel.addPhotos, which stores them and
 * appends them to the draft.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class EditingStepAddPhotos(private val receiver: ImportViewModel,) : (List<ByteArray>) -> Unit {
  override fun invoke(photos: List<ByteArray>) = receiver.addPhotos(photos)
}
