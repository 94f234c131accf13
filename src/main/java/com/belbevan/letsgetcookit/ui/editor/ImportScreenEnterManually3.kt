package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same call as ImportScreenEnterManually2, held on its own receiver.
 */
internal class ImportScreenEnterManually3(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.enterManually()
}
