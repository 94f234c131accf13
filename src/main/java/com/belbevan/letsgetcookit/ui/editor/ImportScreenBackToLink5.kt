package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same backToLink call as the other ImportScreenBackToLink wrappers.
 */
internal class ImportScreenBackToLink5(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.backToLink()
}
