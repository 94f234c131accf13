package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same backToLink call as ImportScreenBackToLink3, with no arguments.
 */
internal class ImportScreenBackToLink4(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.backToLink()
}
