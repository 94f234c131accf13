package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same enterManually call as LinkStepEnterManually and TextStepEnterManually.
 */
internal class FailedStepEnterManually(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.enterManually()
}
