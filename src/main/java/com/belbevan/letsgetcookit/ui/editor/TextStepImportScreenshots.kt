package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same call as LinkStepImportScreenshots, forwarding the list unchanged.
 */
internal class TextStepImportScreenshots(private val receiver: ImportViewModel,) : (List<ByteArray>) -> Unit {
  override fun invoke(photos: List<ByteArray>) = receiver.importScreenshots(photos)
}
