/*
 * Forwards every boolean it receives to setChecked on the view model, paired with the one item it
 * holds.
 */
package com.belbevan.letsgetcookit.ui.shopping

import com.belbevan.letsgetcookit.shopping.ShoppingItem

internal class ItemCheckedListenerAlt(
    private val viewModel: ShoppingViewModel,
    private val item: ShoppingItem,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = viewModel.setChecked(item, checked)
}
