/*
 * Callback that starts importing the current link; startImport ignores a blank link.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class LinkStepStartImport(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.startImport()
}
