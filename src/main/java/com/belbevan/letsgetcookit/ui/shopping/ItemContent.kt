/*
 * Renders one lazy-list row: it takes items[index], remembers check, edit and delete callbacks for
 * that item, and passes them with the item to ItemRow.
 */
package com.belbevan.letsgetcookit.ui.shopping

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.belbevan.letsgetcookit.shopping.ShoppingItem
import kotlinx.coroutines.CoroutineScope

class ItemContent(
    private val items: List<ShoppingItem>,
    private val viewModel: ShoppingViewModel,
    private val scope: CoroutineScope,
    private val editing: MutableState<ShoppingItem?>,
    private val snackbarHostState: SnackbarHostState,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) = with(itemScope) {
        val item = items[index]
        val onCheckedChange = remember(viewModel, item) { ItemCheckedListener(viewModel, item) }
        // remember rebuilds each callback only when a listed key changes; editing and
        // snackbarHostState are not keys, so a replaced instance of either is only picked up
        // alongside a keyed change.
        val onEdit = remember(item) { EditItemAction(item, editing) }
        val onDelete = remember(viewModel, item, scope) {
            DeleteItemAction(viewModel, item, scope, snackbarHostState)
        }
        ItemRow(
            item = item,
            onCheckedChange = onCheckedChange,
            onEdit = onEdit,
            onDelete = onDelete,
        )
    }
}
