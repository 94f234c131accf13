/*
 * Passes picked screenshot bytes to importScreenshots, which does nothing when the list is empty.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class LinkStepImportScreenshots(private val receiver: ImportViewModel,) : (List<ByteArray>) -> Unit {
  override fun invoke(photos: List<ByteArray>) = receiver.importScreenshots(photos)
}
