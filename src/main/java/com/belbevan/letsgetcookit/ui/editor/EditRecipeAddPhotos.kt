/*
 * Forwards picked photo bytes to EditRecipeViewModel.addPhotos as a function value.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class EditRecipeAddPhotos(private val receiver: EditRecipeViewModel) : (List<ByteArray>) -> Unit {
  override fun invoke(photos: List<ByteArray>) = receiver.addPhotos(photos)
}
