/*
 * Renders the account part of settings from the view model's auth state. While the state is
 * loading, nothing is drawn. When signed out, it shows the sign-in options; when signed in, it
 * shows the user, the sync status, the session actions and avatar editing. AccountSection reads
 * authState and picks SignedOut or SignedIn; SignedIn reads syncStatus and composes Avatar and
 * LastSynced. The view model's isWorking flag is read throughout: it shows the progress bar and
 * disables most buttons that start account work. Whether the delete dialog or the picture menu is
 * open is kept in local Compose state, not in the view model.
 */
package com.belbevan.letsgetcookit.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.belbevan.letsgetcookit.api.UserDto
import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.auth.rememberGoogleSignInLauncher
import com.belbevan.letsgetcookit.photos.rememberPhotoSources
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.account_change_picture
import com.belbevan.letsgetcookit.resources.account_dev_sign_in
import com.belbevan.letsgetcookit.resources.account_dev_sign_in_description
import com.belbevan.letsgetcookit.resources.account_email
import com.belbevan.letsgetcookit.resources.account_sign_in_existing
import com.belbevan.letsgetcookit.resources.account_sign_in_google
import com.belbevan.letsgetcookit.resources.account_sign_in_intro
import com.belbevan.letsgetcookit.resources.account_sign_in_unavailable
import com.belbevan.letsgetcookit.resources.account_signed_in
import com.belbevan.letsgetcookit.resources.sync_done
import com.belbevan.letsgetcookit.resources.sync_failed
import com.belbevan.letsgetcookit.resources.sync_last_synced
import com.belbevan.letsgetcookit.resources.sync_never
import com.belbevan.letsgetcookit.resources.sync_signed_out
import com.belbevan.letsgetcookit.resources.sync_syncing
import com.belbevan.letsgetcookit.sync.SyncStatus
import com.belbevan.letsgetcookit.ui.asString
import com.belbevan.letsgetcookit.ui.formatTimeAgo
import org.jetbrains.compose.resources.stringResource
import com.belbevan.letsgetcookit.ui.settings.ComposableSingletonsAccountSection as Singletons

/**
 * The account part of settings. Signed out: Google sign-in and, when [AuthConfig.devSignIn], the
 * developer sign-in. Signed in: the user with their picture, the sync status, sign out and delete.
 */
@Composable
fun AccountSection(viewModel: SettingsViewModel, authConfig: AuthConfig) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so auth
    // changes are followed while the screen is visible, and each new value recomposes the when
    // below.
    val authState by viewModel.authState.collectAsStateWithLifecycle()
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The value is bound to a local so the SignedIn branch can smart-cast and read state.user;
        // a delegated property such as authState cannot be smart-cast.
        when (val state = authState) {
            // The stored session is still being read.
            AuthState.Loading -> Unit
            AuthState.SignedOut -> SignedOut(viewModel, authConfig)
            is AuthState.SignedIn -> SignedIn(viewModel, state.user)
        }
        // Drawn after whichever branch ran, including Loading, so work in progress is shown in one
        // place under the section.
        if (viewModel.isWorking) LinearProgressIndicator(Modifier.fillMaxWidth())
    }
}

@Composable
private fun SignedOut(viewModel: SettingsViewModel, authConfig: AuthConfig) {
    Text(stringResource(Res.string.account_sign_in_intro))
    Hint(stringResource(Res.string.account_sign_in_existing))
    // Null when this build has no Google web client ID.
    val launcher = rememberGoogleSignInLauncher(authConfig.googleWebClientId)
    // Without a launcher, the Google button is replaced by a hint rather than shown disabled.
    if (launcher != null) {
        val label = stringResource(Res.string.account_sign_in_google)
        // Disabled while isWorking, so a second tap cannot start another sign-in while one is in
        // progress.
        Button(onClick = { viewModel.signInWithGoogle(launcher) }, enabled = !viewModel.isWorking) { Text(label) }
    } else {
        Hint(stringResource(Res.string.account_sign_in_unavailable))
    }
    // The developer sign-in is independent of the Google branch above: it can appear together with
    // the Google button or with the unavailable hint.
    if (authConfig.devSignIn) {
        Text(stringResource(Res.string.account_dev_sign_in))
        Hint(stringResource(Res.string.account_dev_sign_in_description))
        val emailLabel = stringResource(Res.string.account_email)
        // The field reads and writes viewModel.devEmail directly, so the typed address is held by
        // the view model rather than by local state here.
        OutlinedTextField(
            value = viewModel.devEmail,
            onValueChange = { viewModel.devEmail = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(emailLabel) },
            singleLine = true,
        )
        // Enabled only when no work runs and the email has a non-blank character; for example, an
        // email of only spaces keeps the button disabled.
        OutlinedButton(
            onClick = { viewModel.signInForDevelopment() },
            enabled = !viewModel.isWorking && viewModel.devEmail.isNotBlank(),
            content = Singletons.devSignInButtonText,
        )
    }
}

@Composable
private fun SignedIn(viewModel: SettingsViewModel, user: UserDto) {
    // Sync status is only collected in the signed-in branch, so nothing here observes it while
    // signed out.
    val syncStatus by viewModel.syncStatus.collectAsStateWithLifecycle()
    // rememberSaveable keeps an open delete confirmation across configuration changes such as
    // rotation.
    var confirmingDelete by rememberSaveable { mutableStateOf(false) }

    // The text column takes weight 1f, so it gets the width left over after the 72 dp avatar and
    // the 16 dp gap.
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Avatar(viewModel, user)
        Column(Modifier.weight(1f)) {
            Hint(stringResource(Res.string.account_signed_in))
            // Name and email are each optional and a null one is skipped, so the column may hold
            // only the hint.
            user.name?.let { Text(it, style = MaterialTheme.typography.titleMedium) }
            user.email?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        }
    }

    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // Bound to a local so the Idle and Failed branches can smart-cast and read
            // lastSyncedAt and message.
            when (val status = syncStatus) {
                SyncStatus.SignedOut -> Text(stringResource(Res.string.sync_signed_out))
                SyncStatus.Syncing -> Text(stringResource(Res.string.sync_syncing))
                is SyncStatus.Idle -> {
                    // The done line appears only once a sync has happened; with no timestamp, only
                    // the never hint from LastSynced shows.
                    if (status.lastSyncedAt != null) Text(stringResource(Res.string.sync_done))
                    LastSynced(status.lastSyncedAt)
                }
                is SyncStatus.Failed -> {
                    // A failure shows three lines: the error-coloured label, the failure's message
                    // and the time of the last successful sync.
                    Text(stringResource(Res.string.sync_failed), color = MaterialTheme.colorScheme.error)
                    Hint(status.message.asString())
                    LastSynced(status.lastSyncedAt)
                }
            }
        }
        // Gated only on syncStatus, not on isWorking, so a sync can be started while other account
        // work runs, but not while one is already syncing.
        OutlinedButton(
            onClick = SyncNowReference(viewModel),
            enabled = syncStatus != SyncStatus.Syncing,
            content = Singletons.syncNowButtonText,
        )
    }

    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(
            onClick = { viewModel.signOut() },
            enabled = !viewModel.isWorking,
            content = Singletons.signOutButtonText,
        )
        // This button only opens the confirmation; the deletion itself happens in the dialog's
        // confirm button.
        TextButton(
            onClick = { confirmingDelete = true },
            enabled = !viewModel.isWorking,
            content = Singletons.deleteAccountButtonText,
        )
    }

    // Confirm clears the flag before calling deleteAccount, so the dialog closes whether or not
    // the deletion then succeeds. Dismissing or cancelling only clears the flag.
    if (confirmingDelete) {
        AlertDialog(
            onDismissRequest = { confirmingDelete = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        confirmingDelete = false
                        viewModel.deleteAccount()
                    },
                    content = Singletons.confirmDeleteButtonText,
                )
            },
            dismissButton = {
                TextButton(onClick = { confirmingDelete = false }, content = Singletons.cancelButtonText)
            },
            title = Singletons.deleteDialogTitle,
            text = Singletons.deleteDialogText,
        )
    }
}

/** When the last sync was, or that there was none yet. */
@Composable
private fun LastSynced(lastSyncedAt: Long?) {
    // The current time is read during composition, so the relative text only changes when this
    // recomposes; no timer here refreshes it.
    Hint(
        if (lastSyncedAt == null) stringResource(Res.string.sync_never)
        else stringResource(Res.string.sync_last_synced, formatTimeAgo(lastSyncedAt, System.currentTimeMillis())),
    )
}

/** The user's picture (or initial), with a menu to choose, take or remove the picture. */
@Composable
private fun Avatar(viewModel: SettingsViewModel, user: UserDto) {
    // Plain remember, unlike confirmingDelete, so an open menu closes after a configuration
    // change.
    var menuOpen by remember { mutableStateOf(false) }
    // Keyed on the URL, so a new picture is tried again after an earlier one failed to load.
    var failed by remember(user.pictureUrl) { mutableStateOf(false) }
    // The chosen or taken photo is handed to viewModel::changeAvatar by the photo sources; the
    // menu items below only start the gallery or the camera.
    val sources = rememberPhotoSources(viewModel::changeAvatar)
    // The image below is given a null content description, so this string on the clickable box is
    // what accessibility services announce.
    val description = stringResource(Res.string.account_change_picture)

    Box {
        // Clip comes before background, so the fill is drawn round. Clicks are ignored while
        // isWorking, so the menu cannot be opened during account work.
        Box(
            Modifier.size(72.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer)
                .clickable(enabled = !viewModel.isWorking) { menuOpen = true }
                .semantics { contentDescription = description },
            contentAlignment = Alignment.Center,
        ) {
            // onError sets failed, which recomposes into the initial below. The failed flag resets
            // only when pictureUrl changes.
            if (user.pictureUrl != null && !failed) {
                AsyncImage(
                    user.pictureUrl,
                    null,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    onError = { failed = true },
                )
            } else {
                // Name first, then email, then empty: a name of "cook" shows "C", a user with only
                // the email "x@y" shows "X", and a user with neither shows nothing.
                Text(
                    (user.name ?: user.email).orEmpty().take(1).uppercase(),
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                )
            }
        }
        // Composed after the circle in the same Box, so the badge draws over the circle's
        // bottom-end corner.
        Surface(
            Modifier.align(Alignment.BottomEnd),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.primary,
            content = Singletons.editPictureBadgeIcon,
        )
        // The menu is anchored to the outer Box, so it opens at the avatar.
        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
            // A picture that is set but won't load is named, so the user knows why it is missing.
            if (user.pictureUrl != null && failed) {
                // Disabled and with an empty click handler, this item only informs; it starts no
                // action.
                DropdownMenuItem(text = Singletons.pictureUnavailableText, onClick = {}, enabled = false)
            }
            // Each item closes the menu before starting its source, so the menu is gone when the
            // picker or camera opens.
            DropdownMenuItem(
                text = Singletons.choosePhotoText,
                onClick = {
                    menuOpen = false
                    sources.pickFromGallery()
                },
                leadingIcon = Singletons.choosePhotoIcon,
            )
            DropdownMenuItem(
                text = Singletons.takePhotoText,
                onClick = {
                    menuOpen = false
                    sources.takePhoto()
                },
                leadingIcon = Singletons.takePhotoIcon,
            )
            // Removal is offered whenever a URL is set, including a picture that failed to load.
            if (user.pictureUrl != null) {
                DropdownMenuItem(
                    text = Singletons.removePhotoText,
                    onClick = {
                        menuOpen = false
                        viewModel.removeAvatar()
                    },
                    leadingIcon = Singletons.removePhotoIcon,
                )
            }
        }
    }
}
