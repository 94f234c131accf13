/*
 * No-argument callback that asks ImportViewModel to rebuild the draft from its source text with
 * the AI parser.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class EditingStepTidyWithAi(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.tidyWithAi()
}
