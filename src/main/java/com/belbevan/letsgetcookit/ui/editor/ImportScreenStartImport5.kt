package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same startImport call as ImportScreenStartImport2, with no arguments.
 */
internal class ImportScreenStartImport5(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.startImport()
}
