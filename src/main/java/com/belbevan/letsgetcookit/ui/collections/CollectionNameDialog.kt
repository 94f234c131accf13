/*
 * Shows an alert dialog with one text field for a collection name. The typed text is kept in saved
 * state and handed to onConfirm, and the confirm button is enabled only while the text is not
 * blank.
 */
package com.belbevan.letsgetcookit.ui.collections

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.collection_name
import com.belbevan.letsgetcookit.resources.collection_name_hint
import org.jetbrains.compose.resources.stringResource

/**
 * Asks for a collection's name, to create or rename one. The confirm button stays disabled while
 * the name is blank; [onConfirm] gets the name as typed.
 */
@Composable
fun CollectionNameDialog(
    title: String,
    confirmLabel: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    initialName: String = "",
) {
    // rememberSaveable reads initialName only when the state is first created, and keeps the typed
    // text across recreation. A later change to initialName does not reset the field.
    var name by rememberSaveable { mutableStateOf(initialName) }
    // Confirming does not hide the dialog itself; the caller must do that in onConfirm. The name
    // is passed untrimmed, so " Soup " arrives with its spaces.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text(stringResource(Res.string.collection_name)) },
                placeholder = { Text(stringResource(Res.string.collection_name_hint)) },
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(onClick = { onConfirm(name) }, enabled = name.isNotBlank()) { Text(confirmLabel) }
        },
        dismissButton = { TextButton(onClick = onDismiss, content = cancelLabel) },
    )
}
