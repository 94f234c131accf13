package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same enterManually call as the other ImportScreenEnterManually wrappers.
 */
internal class ImportScreenEnterManually5(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.enterManually()
}
