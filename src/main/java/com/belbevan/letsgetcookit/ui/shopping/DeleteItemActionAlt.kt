/*
 * Holds one item and deletes it through the view model when invoked. On each call it first
 * evaluates offerUndo with a removal message carrying the item's name, the scope, the snackbar
 * host and the view model, then hands the result to delete with the item.
 */
package com.belbevan.letsgetcookit.ui.shopping

import androidx.compose.material3.SnackbarHostState
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.shopping_removed
import com.belbevan.letsgetcookit.shopping.ShoppingItem
import com.belbevan.letsgetcookit.ui.UiText
import kotlinx.coroutines.CoroutineScope

internal class DeleteItemActionAlt(
    private val viewModel: ShoppingViewModel,
    private val item: ShoppingItem,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : () -> Unit {
    override fun invoke() {
        viewModel.delete(
            item,
            offerUndo(
                scope = scope,
                snackbarHostState = snackbarHostState,
                viewModel = viewModel,
                message = UiText.Resource(Res.string.shopping_removed, item.name),
            ),
        )
    }
}
