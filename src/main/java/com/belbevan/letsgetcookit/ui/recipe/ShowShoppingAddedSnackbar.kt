/*
 * Shows a snackbar that counts the selected items, with a view action that calls
 * onOpenShoppingList when pressed.
 */
package com.belbevan.letsgetcookit.ui.recipe

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.action_view
import com.belbevan.letsgetcookit.resources.shopping_added

import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString

internal suspend fun showShoppingAddedSnackbar(
    selected: List<String>,
    snackbarHostState: SnackbarHostState,
    onOpenShoppingList: () -> Unit,
) {
    // The size is passed twice: once to choose the plural form and once as the format argument.
    // For example, 3 selects the plural wording and fills in 3.
    val message = getPluralString(Res.plurals.shopping_added, selected.size, selected.size)
    val actionViewLabel = getString(Res.string.action_view)
    // No current snackbar is dismissed first, so this call waits its turn in the host queue.
    val result = snackbarHostState.showSnackbar(message, actionViewLabel)
    if (result == SnackbarResult.ActionPerformed) onOpenShoppingList()
}
