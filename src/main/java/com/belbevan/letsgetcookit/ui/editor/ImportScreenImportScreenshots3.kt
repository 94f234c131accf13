package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same call as ImportScreenImportScreenshots2, forwarding the list unchanged.
 */
internal class ImportScreenImportScreenshots3(private val receiver: ImportViewModel,) : (List<ByteArray>) -> Unit {
  override fun invoke(photos: List<ByteArray>) = receiver.importScreenshots(photos)
}
