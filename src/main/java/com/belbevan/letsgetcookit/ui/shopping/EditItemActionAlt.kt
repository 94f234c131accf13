/*
 * Invoking it stores the held item in the editing state, overwriting whatever value was there.
 */
package com.belbevan.letsgetcookit.ui.shopping

import androidx.compose.runtime.MutableState
import com.belbevan.letsgetcookit.shopping.ShoppingItem

internal class EditItemActionAlt(
    private val item: ShoppingItem,
    private val editing: MutableState<ShoppingItem?>,
) : () -> Unit {
    override fun invoke() {
        editing.value = item
    }
}
