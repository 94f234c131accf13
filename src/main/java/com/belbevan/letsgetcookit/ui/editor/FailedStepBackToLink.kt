package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same backToLink call as TextStepBackToLink and LoadingStepBackToLink.
 */
internal class FailedStepBackToLink(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.backToLink()
}
