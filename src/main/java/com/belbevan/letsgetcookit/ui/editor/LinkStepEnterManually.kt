/*
 * Callback that cancels any import and opens an empty draft, keeping the page's URL as its source.
 */
package com.belbevan.letsgetcookit.ui.editor

internal class LinkStepEnterManually(private val receiver: ImportViewModel,) : () -> Unit {
  override fun invoke() = receiver.enterManually()
}
