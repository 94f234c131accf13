/*
 * Shows a snackbar with an undo action for a cooking-history entry. If the user presses undo, it
 * asks the view model to restore that entry by its id.
 */
package com.belbevan.letsgetcookit.ui.recipe

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import com.belbevan.letsgetcookit.data.CookedEntry
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.cook_history_removed
import com.belbevan.letsgetcookit.resources.undo

import org.jetbrains.compose.resources.getString

internal suspend fun showRestoreSnackbar(
    snackbarHostState: SnackbarHostState,
    viewModel: RecipeViewModel,
    entry: CookedEntry,
) {
    // Dismisses any snackbar already showing, so this one appears at once instead of waiting
    // behind it.
    snackbarHostState.currentSnackbarData?.dismiss()
    val message = getString(Res.string.cook_history_removed)
    val actionLabel = getString(Res.string.undo)
    // Suspends until the snackbar is dismissed or its action is pressed.
    val result = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = actionLabel,
    )
    if (result == SnackbarResult.ActionPerformed) {
        viewModel.restoreCooked(entry.id)
    }
}
