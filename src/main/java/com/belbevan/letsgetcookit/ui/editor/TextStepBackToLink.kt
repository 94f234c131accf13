/*
 * Callback that cancels any running import and returns to the link entry screen.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class TextStepBackToLink(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.backToLink()
}
