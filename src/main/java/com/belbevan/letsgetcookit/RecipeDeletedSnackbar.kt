/*
 * Shows a long snackbar saying a recipe with the given title was deleted, with an undo action that
 * asks the container's recipe repository to restore the recipe by the route's id. Invoking it
 * suspends until this snackbar is dismissed, times out or is acted on.
 */
package com.belbevan.letsgetcookit

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.recipe_deleted
import com.belbevan.letsgetcookit.resources.undo
import org.jetbrains.compose.resources.getString

internal class RecipeDeletedSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val title: String,
    private val container: AppContainer,
    private val route: RecipeRoute,
) {
    suspend operator fun invoke() {
        // dismiss any snackbar currently showing before showing this one
        snackbarHostState.currentSnackbarData?.dismiss()

        val result =
            snackbarHostState.showSnackbar(
                message = getString(Res.string.recipe_deleted, title),
                actionLabel = getString(Res.string.undo),
                duration = SnackbarDuration.Long,
            )
        // A dismissal or timeout leaves the deletion in place, and only a tap on undo restores it.
        if (result == SnackbarResult.ActionPerformed) {
            container.recipeRepository.restore(route.id)
        }
    }
}
