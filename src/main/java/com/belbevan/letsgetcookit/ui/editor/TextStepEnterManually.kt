package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same call as LinkStepEnterManually, held on its own receiver.
 */
internal class TextStepEnterManually(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.enterManually()
}
