/*
 * No-argument callback that restores the draft saved before the last AI tidy, if there is one.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class EditingStepUndoAi(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.undoAi()
}
