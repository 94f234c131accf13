/*
 * Shows one collection's recipes in an adaptive grid, with rename and delete in a top-bar menu.
 * The name and recipe list come from CollectionViewModel flows. The menu and the two dialogs are
 * driven by three saveable flags, and each menu item closes the menu and sets one flag. Rename and
 * delete go back to the view model, and delete hands it onBack to call when it is done.
 */
package com.belbevan.letsgetcookit.ui.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.collection_delete_title
import com.belbevan.letsgetcookit.resources.collection_rename
import com.belbevan.letsgetcookit.resources.rename
import com.belbevan.letsgetcookit.ui.library.RecipeCard
import org.jetbrains.compose.resources.stringResource

/** One collection: its recipes, with rename and delete in the overflow menu. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionScreen(
    viewModel: CollectionViewModel,
    onBack: () -> Unit,
    onOpenRecipe: (String) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED. The name can be null, which the
    // title and the rename dialog show as empty.
    val name by viewModel.name.collectAsStateWithLifecycle()
    val recipes by viewModel.recipesInIt.collectAsStateWithLifecycle()
    // These flags are saveable, so an open menu or dialog shows again after the activity is
    // recreated.
    var menuOpen by rememberSaveable { mutableStateOf(false) }
    var renaming by rememberSaveable { mutableStateOf(false) }
    var confirmingDelete by rememberSaveable { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(name.orEmpty(), maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = { IconButton(onClick = onBack, content = backIcon) },
                actions = {
                    Box {
                        // The Box makes this button the menu's anchor, so the menu opens from it.
                        IconButton(onClick = { menuOpen = true }, content = moreOptionsIcon)
                        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                            // The menu closes first, so only the rename dialog stays open.
                            DropdownMenuItem(text = renameLabel, onClick = {
                                menuOpen = false
                                renaming = true
                            })
                            DropdownMenuItem(text = collectionDeleteLabel, onClick = {
                                menuOpen = false
                                confirmingDelete = true
                            })
                        }
                    }
                },
            )
        },
    ) { padding ->
        LazyVerticalGrid(
            columns = GridCells.Adaptive(160.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = padding.calculateTopPadding() + 8.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The list is copied to a local val because a delegated property cannot be smart cast,
            // and the isEmpty and items branches need that cast.
            val list = recipes
            when {
                // Null until the first list arrives.
                list == null -> Unit
                // The item spans maxLineSpan, so the empty message takes a whole row however many
                // columns fit.
                list.isEmpty() -> item(span = { GridItemSpan(maxLineSpan) }, content = emptyCollectionItem)
                else -> items(list, key = { it.id }) { recipe ->
                    RecipeCard(
                        recipe,
                        onClick = { onOpenRecipe(recipe.id) },
                        onToggleFavorite = { viewModel.toggleFavorite(recipe) },
                    )
                }
            }
            // This item is added after every branch, including the null one, as the full-width
            // last item.
            item(span = { GridItemSpan(maxLineSpan) }, content = bottomSpacer)
        }
    }

    if (renaming) {
        // The dialog starts from the current name, or blank while the name is null. Confirming
        // hides the dialog before the view model renames.
        CollectionNameDialog(
            title = stringResource(Res.string.collection_rename),
            confirmLabel = stringResource(Res.string.rename),
            onConfirm = {
                renaming = false
                viewModel.rename(it)
            },
            onDismiss = { renaming = false },
            initialName = name.orEmpty(),
        )
    }
    if (confirmingDelete) {
        // Confirming closes the dialog at once. onBack is passed as onDeleted, so the screen is
        // left only when the view model calls it.
        AlertDialog(
            onDismissRequest = { confirmingDelete = false },
            title = { Text(stringResource(Res.string.collection_delete_title)) },
            text = deleteTextLabel,
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmingDelete = false
                        viewModel.delete(onDeleted = onBack)
                    },
                    content = deleteButtonLabel,
                )
            },
            dismissButton = { TextButton(onClick = { confirmingDelete = false }, content = cancelButtonLabel) },
        )
    }
}
