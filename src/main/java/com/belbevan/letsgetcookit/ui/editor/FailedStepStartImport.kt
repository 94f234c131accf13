package com.belbevan.letsgetcookit.ui.editor

/**
 * Makes the same startImport call as LinkStepStartImport, with no arguments.
 */
internal class FailedStepStartImport(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.startImport()
}
