package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same backToLink call as TextStepBackToLink, with no arguments.
 */
internal class LoadingStepBackToLink(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.backToLink()
}
