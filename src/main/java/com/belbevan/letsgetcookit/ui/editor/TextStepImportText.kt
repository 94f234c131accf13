/*
 * Callback that builds a draft from the pasted text; importText ignores blank text.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class TextStepImportText(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.importText()
}
