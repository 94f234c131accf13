/*
 * Draws the shopping list from the view model's list flow and sends every user action back to the
 * view model. ShoppingScreen builds one LazyColumn holding the add field, one section per aisle
 * and then the basket. shoppingItems adds one keyed lazy item per ShoppingItem, each drawn by a
 * shared ItemContent. Removals go through offerUndo, which turns the ids that clearBasket or
 * clearAll pass to its callback into a snackbar whose Undo calls restore. One MutableState, shared
 * by every row, holds the item being edited; EditItemDialog is shown while it is non-null and
 * clears it on save or dismiss.
 */
package com.belbevan.letsgetcookit.ui.shopping

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.back
import com.belbevan.letsgetcookit.resources.cancel
import com.belbevan.letsgetcookit.resources.delete
import com.belbevan.letsgetcookit.resources.edit
import com.belbevan.letsgetcookit.resources.more_options
import com.belbevan.letsgetcookit.resources.save
import com.belbevan.letsgetcookit.resources.shopping_add_hint_field
import com.belbevan.letsgetcookit.resources.shopping_add_to_list
import com.belbevan.letsgetcookit.resources.shopping_aisle
import com.belbevan.letsgetcookit.resources.shopping_clear
import com.belbevan.letsgetcookit.resources.shopping_cleared
import com.belbevan.letsgetcookit.resources.shopping_edit_item
import com.belbevan.letsgetcookit.resources.shopping_empty
import com.belbevan.letsgetcookit.resources.shopping_empty_hint
import com.belbevan.letsgetcookit.resources.shopping_for
import com.belbevan.letsgetcookit.resources.shopping_in_basket
import com.belbevan.letsgetcookit.resources.shopping_item
import com.belbevan.letsgetcookit.resources.shopping_item_options
import com.belbevan.letsgetcookit.resources.shopping_list
import com.belbevan.letsgetcookit.resources.shopping_remove_ticked
import com.belbevan.letsgetcookit.resources.shopping_removed_ticked
import com.belbevan.letsgetcookit.resources.undo
import com.belbevan.letsgetcookit.shopping.Aisle
import com.belbevan.letsgetcookit.shopping.ShoppingItem
import com.belbevan.letsgetcookit.ui.AppIcons
import com.belbevan.letsgetcookit.ui.UiText
import com.belbevan.letsgetcookit.ui.library.EmptyState
import com.belbevan.letsgetcookit.ui.load
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

/**
 * The shopping list: a field to add an item, the items to buy grouped by aisle, then the basket
 * of ticked items. Every removal offers Undo in a snackbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShoppingScreen(
    viewModel: ShoppingViewModel,
    onBack: () -> Unit,
) {
    // list stays null until the flow's first value arrives; in that state both menu entries are
    // disabled and only the add field is drawn.
    val list by viewModel.list.collectAsStateWithLifecycle()
    // Remembered, so the same host state and the snackbar it is showing survive recomposition;
    // offerUndo reads currentSnackbarData from it.
    val snackbarHostState = remember { SnackbarHostState() }
    // This scope is cancelled when the screen leaves composition, so a snackbar still waiting
    // there is cancelled too and its Undo never runs.
    val scope = rememberCoroutineScope()
    // The item whose edit dialog is open, set by EditItemAction.
    val editing = remember { mutableStateOf<ShoppingItem?>(null) }
    // Keyed on viewModel, so a new view model instance gets a new add function instead of one
    // built for the old instance.
    val onAdd = remember(viewModel) { AddNewItemFunction(viewModel) }
    // rememberSaveable keeps the overflow menu open across recreation such as rotation; the
    // per-row menus in ItemRow use plain remember and close instead.
    var menuOpen by rememberSaveable { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.shopping_list)) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(AppIcons.arrowBack, stringResource(Res.string.back)) }
                },
                actions = {
                    Box {
                        IconButton(onClick = { menuOpen = true }) {
                            Icon(AppIcons.moreVert, stringResource(Res.string.more_options))
                        }
                        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                            // Enabled only when the basket holds items. On click the menu closes
                            // first, then clearBasket gets a callback that offers Undo for the ids
                            // it passes.
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.shopping_remove_ticked)) },
                                onClick = {
                                    menuOpen = false
                                    viewModel.clearBasket(
                                        offerUndo(scope, snackbarHostState, viewModel, UiText.Resource(Res.string.shopping_removed_ticked)),
                                    )
                                },
                                enabled = list?.inBasket.orEmpty().isNotEmpty(),
                            )
                            // list?.isEmpty == false is false both before loading (null) and for
                            // an empty list, so clearing is offered only when something is there
                            // to clear.
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.shopping_clear)) },
                                onClick = {
                                    menuOpen = false
                                    viewModel.clearAll(
                                        offerUndo(scope, snackbarHostState, viewModel, UiText.Resource(Res.string.shopping_cleared)),
                                    )
                                },
                                enabled = list?.isEmpty == false,
                            )
                        }
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        LazyColumn(Modifier.fillMaxSize(), contentPadding = padding) {
            // The add field is always the first lazy item, even before the list loads. The
            // trailing button and the keyboard's Done action both call the same onAdd.
            item {
                OutlinedTextField(
                    value = viewModel.newItem,
                    onValueChange = { viewModel.newItem = it },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    placeholder = { Text(stringResource(Res.string.shopping_add_hint_field)) },
                    trailingIcon = {
                        IconButton(onClick = onAdd) { Icon(AppIcons.add, stringResource(Res.string.shopping_add_to_list)) }
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onAdd() }),
                    singleLine = true,
                )
            }
            // Null until the first list arrives.
            val current = list ?: return@LazyColumn
            // An empty list still shows the add field above it; the empty-state message is added
            // as one extra lazy item.
            if (current.isEmpty) {
                item {
                    EmptyState(stringResource(Res.string.shopping_empty), stringResource(Res.string.shopping_empty_hint))
                }
            }
            // Each (aisle, items) entry adds a header and then its rows, so sections follow
            // toBuy's iteration order.
            current.toBuy.forEach { (aisle, items) ->
                item { SectionHeader(stringResource(aisle.label)) }
                shoppingItems(items, viewModel, scope, editing, snackbarHostState)
            }
            // When nothing is ticked, the basket header and its rows are left out entirely.
            if (current.inBasket.isNotEmpty()) {
                item { SectionHeader(stringResource(Res.string.shopping_in_basket)) }
                shoppingItems(current.inBasket, viewModel, scope, editing, snackbarHostState)
            }
        }
    }

    // The dialog sits outside the Scaffold and composes whenever editing holds an item. Saving
    // clears editing and then passes the original item with the new text and aisle to edit.
    editing.value?.let { item ->
        EditItemDialog(
            item = item,
            onSave = { text, aisle ->
                editing.value = null
                viewModel.edit(item, text, aisle)
            },
            onDismiss = { editing.value = null },
        )
    }
}

/** One row per item, keyed by the item's id. */
private fun LazyListScope.shoppingItems(
    items: List<ShoppingItem>,
    viewModel: ShoppingViewModel,
    scope: CoroutineScope,
    editing: MutableState<ShoppingItem?>,
    snackbarHostState: SnackbarHostState,
) {
    // One ItemContent is built per section and shared by its rows; each lazy item passes it its
    // own scope and index.
    val content = ItemContent(items, viewModel, scope, editing, snackbarHostState)
    // Rows are keyed by id across the whole LazyColumn, so a row's remembered state follows its
    // item between an aisle and the basket. Compose requires these keys to be unique within the
    // list. NoContentType gives every row the same null content type.
    items(
        count = items.size,
        key = KeyLookup(ShoppingItem::id, items),
        contentType = ContentTypeLookup(NoContentType, items),
    ) { index -> content(this, index) }
}

/**
 * Section header in titleSmall and the primary color, with less padding below than above so it
 * sits close to its rows.
 */
@Composable
private fun SectionHeader(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
    )
}

/**
 * One item: tapping the row ticks or unticks it; below its text, the recipes it is for; its menu
 * edits or deletes it.
 */
@Composable
internal fun ItemRow(
    item: ShoppingItem,
    onCheckedChange: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    // Plain remember: the menu closes on recreation. Because rows are keyed, the open state stays
    // with the item rather than its position.
    var menuOpen by remember { mutableStateOf(false) }
    // The whole row is one toggleable with the Checkbox role, so a tap anywhere ticks or unticks
    // the item and accessibility services announce a single checkbox.
    Row(
        Modifier
            .fillMaxWidth()
            .toggleable(value = item.isChecked, role = Role.Checkbox, onValueChange = onCheckedChange)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With onCheckedChange null the checkbox only shows the state; taps are handled once, by
        // the row's toggleable.
        Checkbox(checked = item.isChecked, onCheckedChange = null, modifier = Modifier.padding(12.dp))
        Column(Modifier.weight(1f)) {
            // Ticked items are struck through; the shown text is item.text, while the options
            // button's description uses item.name.
            Text(item.text, textDecoration = if (item.isChecked) TextDecoration.LineThrough else null)
            // The recipe line appears only when sources is non-empty; for example, sources Soup
            // and Stew fill shopping_for with "Soup, Stew".
            if (item.sources.isNotEmpty()) {
                Text(
                    stringResource(Res.string.shopping_for, item.sources.joinToString(", ")),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        Box {
            IconButton(onClick = { menuOpen = true }) {
                Icon(AppIcons.moreVert, stringResource(Res.string.shopping_item_options, item.name))
            }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                // Each choice closes the menu before calling back, so the menu is already gone
                // when the dialog or snackbar appears.
                DropdownMenuItem(text = { Text(stringResource(Res.string.edit)) }, onClick = {
                    menuOpen = false
                    onEdit()
                })
                DropdownMenuItem(text = { Text(stringResource(Res.string.delete)) }, onClick = {
                    menuOpen = false
                    onDelete()
                })
            }
        }
    }
}

/** Edits an item's text, amounts included, and picks its aisle. */
@Composable
private fun EditItemDialog(
    item: ShoppingItem,
    onSave: (String, Aisle) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on item.id: opening the dialog for another item resets both fields to that item's
    // values, while recreation keeps what was typed or picked.
    var text by rememberSaveable(item.id) { mutableStateOf(item.text) }
    var aisle by rememberSaveable(item.id) { mutableStateOf(item.aisle) }
    var aislesOpen by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(Res.string.shopping_edit_item)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    label = { Text(stringResource(Res.string.shopping_item)) },
                    singleLine = true,
                )
                Text(stringResource(Res.string.shopping_aisle), style = MaterialTheme.typography.labelMedium)
                Box {
                    OutlinedButton(onClick = { aislesOpen = true }) {
                        Text(stringResource(aisle.label))
                        Icon(AppIcons.arrowDropDown, null)
                    }
                    DropdownMenu(expanded = aislesOpen, onDismissRequest = { aislesOpen = false }) {
                        // Lists every Aisle entry in declaration order; picking one changes only
                        // the local choice until Save.
                        Aisle.entries.forEach { option ->
                            DropdownMenuItem(text = { Text(stringResource(option.label)) }, onClick = {
                                aislesOpen = false
                                aisle = option
                            })
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onSave(text, aisle) }, enabled = text.isNotBlank()) {
                // Save is disabled while the text is blank or only whitespace, so onSave never
                // receives such text.
                Text(stringResource(Res.string.save))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(Res.string.cancel)) } },
    )
}

/**
 * What a removal hands the removed ids to: a snackbar showing [message] whose Undo restores them.
 */
internal fun offerUndo(
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    viewModel: ShoppingViewModel,
    message: UiText,
): (List<String>) -> Unit = { ids ->
    scope.launch {
        // Dismissing the current snackbar first lets this one show instead of waiting behind it.
        snackbarHostState.currentSnackbarData?.dismiss()
        // showSnackbar suspends until the snackbar is dismissed, times out or its action is
        // pressed. getString is a suspend call, so the Undo label is loaded here inside the
        // coroutine.
        val result = snackbarHostState.showSnackbar(message.load(), getString(Res.string.undo))
        // Only Undo restores; a timeout or swipe leaves the items removed.
        if (result == SnackbarResult.ActionPerformed) viewModel.restore(ids)
    }
}
