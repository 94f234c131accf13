/*
 * Draws the two recipe editor screens. ImportScreen reads the import view model's current step and
 * shows the matching body inside EditorScaffold: a link form, a text form, a progress message, a
 * failure message with ways out, or RecipeForm on the draft. Most buttons pass their click to a
 * small callback class that is remembered per view model and only calls the matching
 * ImportViewModel method. Step changes therefore happen in the view model, and this file just
 * redraws from its state. EditRecipeScreen does the same for an existing recipe through
 * EditRecipeViewModel, choosing between a loading view, a missing-recipe view and the form.
 */
package com.belbevan.letsgetcookit.ui.editor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belbevan.letsgetcookit.photos.rememberPhotoSources
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.ai_tidy
import com.belbevan.letsgetcookit.resources.ai_tidy_description
import com.belbevan.letsgetcookit.resources.ai_tidying
import com.belbevan.letsgetcookit.resources.import_link_intro
import com.belbevan.letsgetcookit.resources.import_link_label
import com.belbevan.letsgetcookit.resources.import_text_hint
import com.belbevan.letsgetcookit.resources.import_text_intro
import com.belbevan.letsgetcookit.resources.import_text_label
import com.belbevan.letsgetcookit.resources.import_text_placeholder
import com.belbevan.letsgetcookit.resources.recipe_edit
import com.belbevan.letsgetcookit.resources.recipe_new
import com.belbevan.letsgetcookit.ui.LabeledTextField
import com.belbevan.letsgetcookit.ui.asString
import org.jetbrains.compose.resources.stringResource

/**
 * The import flow, one [ImportStep] at a time: a link, pasted text or screenshots go in, the
 * draft comes out to be checked and saved. [onImported] gets the saved recipe's id.
 */
@Composable
fun ImportScreen(
    viewModel: ImportViewModel,
    onBack: () -> Unit,
    onImported: (String) -> Unit,
) {
    // The effect is keyed on the saved id, so it runs again only when the id changes. A non-null
    // id calls onImported once for each new id, not on every recomposition.
    val savedId = viewModel.savedRecipeId
    LaunchedEffect(savedId) { if (savedId != null) onImported(savedId) }

    // Read into a local val so the save decision and the when below see the same step in this
    // composition. The branches use it smart-cast to each step type, which needs a local val.
    val step = viewModel.step
    // Only the draft can be saved, so the other steps show no save button.
    EditorScaffold(
        title = stringResource(Res.string.recipe_new),
        onClose = onBack,
        onSave = if (step is ImportStep.Editing) viewModel::save else null,
        canSave = viewModel.draft.canSave,
        isSaving = viewModel.isSaving,
    ) { padding ->
        when (step) {
            // EnterLink is matched as a single value. The other steps are matched by type because
            // they carry data such as a notice, message, detail or error.
            ImportStep.EnterLink -> LinkStep(viewModel, padding)
            is ImportStep.EnterText -> TextStep(viewModel, step, padding)
            is ImportStep.Loading -> CenteredMessage(Modifier.padding(padding)) {
                CircularProgressIndicator()
                Spacer(Modifier.height(16.dp))
                // The message goes through asString. The detail is a plain String, shown only when
                // non-null and cut to two lines.
                Text(step.message.asString(), textAlign = TextAlign.Center)
                step.detail?.let {
                    Text(
                        it,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                    )
                }
                Spacer(Modifier.height(16.dp))
                // Cancel goes back to the link step through backToLink. The callback object is
                // remembered per view model, so the same instance is passed on every
                // recomposition.
                TextButton(
                    onClick = remember(viewModel) { LoadingStepBackToLink(viewModel) },
                    content = ComposableSingletonsEditorScreens.cancelLabel,
                )
            }
            is ImportStep.Failed -> CenteredMessage(Modifier.padding(padding)) {
                // The title and message come from the ImportError extension properties in
                // ImportErrorLabels and are resolved here with stringResource.
                Text(
                    stringResource(step.error.title),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(8.dp))
                Text(stringResource(step.error.message), textAlign = TextAlign.Center)
                Spacer(Modifier.height(24.dp))
                // A failed screenshot read has no link to try again.
                if (viewModel.link.isNotBlank()) {
                    // Try again calls startImport with no argument, so it works from whatever link
                    // the view model still holds.
                    Button(
                        onClick = remember(viewModel) { FailedStepStartImport(viewModel) },
                        content = ComposableSingletonsEditorScreens.tryAgainLabel,
                    )
                }
                // Switches to the pasted-text step through enterText, the same call the link step
                // makes.
                OutlinedButton(
                    onClick = { viewModel.enterText() },
                    content = ComposableSingletonsEditorScreens.pasteTextLabel,
                )
                // Goes back to the link step so a different link can be entered.
                TextButton(
                    onClick = remember(viewModel) { FailedStepBackToLink(viewModel) },
                    content = ComposableSingletonsEditorScreens.differentLinkLabel,
                )
                // Skips importing altogether through enterManually.
                TextButton(
                    onClick = remember(viewModel) { FailedStepEnterManually(viewModel) },
                    content = ComposableSingletonsEditorScreens.enterMyselfLabel,
                )
            }
            is ImportStep.Editing -> RecipeForm(
                draft = viewModel.draft,
                onDraftChange = { viewModel.draft = it },
                contentPadding = padding,
                onAddPhotos = remember(viewModel) { EditingStepAddPhotos(viewModel) },
                isAddingPhotos = viewModel.isAddingPhotos,
                header = {
                    step.notice?.let { Notice(it.asString()) }
                    // The tidy-up is offered only while it can run; once applied, undo replaces it.
                    if (viewModel.canUseAi) {
                        // The explanation line above the tidy-up button, in the dimmer
                        // on-surface-variant colour.
                        Text(
                            stringResource(Res.string.ai_tidy_description),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        // While isTidying is true the button stays visible but disabled, so no
                        // second tidy-up can start from here until the first ends. Its label
                        // switches to the in-progress text at the same time.
                        Button(
                            onClick = remember(viewModel) { EditingStepTidyWithAi(viewModel) },
                            enabled = !viewModel.isTidying,
                        ) {
                            Text(stringResource(if (viewModel.isTidying) Res.string.ai_tidying else Res.string.ai_tidy))
                        }
                    }
                    if (viewModel.canUndoAi) {
                        // Undo depends only on canUndoAi and is checked separately from the
                        // tidy-up condition above.
                        OutlinedButton(
                            onClick = remember(viewModel) { EditingStepUndoAi(viewModel) },
                            content = ComposableSingletonsEditorScreens.undoAiLabel,
                        )
                    }
                },
            )
        }
    }
}

/** Step 1: one link, or another way in. */
@Composable
private fun LinkStep(viewModel: ImportViewModel, padding: PaddingValues) {
    // rememberPhotoSources is given the screenshot callback. Its pickFromGallery drives the
    // screenshots button below, and the picked photos reach importScreenshots together as one
    // list.
    val screenshots = rememberPhotoSources(remember(viewModel) { LinkStepImportScreenshots(viewModel) })
    StepColumn(padding) {
        Text(stringResource(Res.string.import_link_intro))
        // Every edit is written straight back to viewModel.link. The keyboard is set for URIs with
        // automatic capitalisation turned off.
        LabeledTextField(
            value = viewModel.link,
            onValueChange = { viewModel.link = it },
            label = stringResource(Res.string.import_link_label),
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Uri,
            ),
        )
        // Import is enabled only for a non-blank link. The same non-blank check decides whether
        // the failure screen offers Try again.
        Button(
            onClick = remember(viewModel) { LinkStepStartImport(viewModel) },
            enabled = viewModel.link.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditorScreens.importLabel,
        )
        OutlinedButton(
            onClick = { viewModel.enterText() },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditorScreens.pasteTextLabel,
        )
        OutlinedButton(
            onClick = screenshots.pickFromGallery,
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditorScreens.fromScreenshotsLabel,
        )
        // The last way in, enterManually, needs neither a link nor any text.
        TextButton(
            onClick = remember(viewModel) { LinkStepEnterManually(viewModel) },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditorScreens.typeYourselfOrLabel,
        )
    }
}

/** Step 2: the recipe's text, typed, pasted or read from screenshots. */
@Composable
private fun TextStep(viewModel: ImportViewModel, step: ImportStep.EnterText, padding: PaddingValues) {
    // Uses the same photo wiring as LinkStep, through its own remembered callback class.
    val screenshots = rememberPhotoSources(remember(viewModel) { TextStepImportScreenshots(viewModel) })
    StepColumn(padding) {
        // A notice from the step, when it has one, is shown above the intro.
        step.notice?.let { Notice(it.asString()) }
        Text(stringResource(Res.string.import_text_intro))
        // A multi-line field at least 8 lines tall. Every edit goes to viewModel.pastedText.
        LabeledTextField(
            value = viewModel.pastedText,
            onValueChange = { viewModel.pastedText = it },
            label = stringResource(Res.string.import_text_label),
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(Res.string.import_text_placeholder),
            singleLine = false,
            minLines = 8,
        )
        Text(
            stringResource(Res.string.import_text_hint),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // importText takes no argument, so the text reaches the view model only through the
        // pastedText assignment above. The button is disabled while that text is blank.
        Button(
            onClick = remember(viewModel) { TextStepImportText(viewModel) },
            enabled = viewModel.pastedText.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditorScreens.importLabel,
        )
        OutlinedButton(
            onClick = screenshots.pickFromGallery,
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditorScreens.screenshotsInsteadLabel,
        )
        TextButton(
            onClick = remember(viewModel) { TextStepBackToLink(viewModel) },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditorScreens.linkInsteadLabel,
        )
        TextButton(
            onClick = remember(viewModel) { TextStepEnterManually(viewModel) },
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditorScreens.typeYourselfLabel,
        )
    }
}

/**
 * Shared layout for both input steps. The scaffold padding is applied outside the vertical scroll
 * and the 16.dp margin inside it, so the margin scrolls with the content while the scaffold insets
 * stay fixed. Children are spaced 12.dp apart.
 */
@Composable
private fun StepColumn(padding: PaddingValues, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

/**
 * Edits a saved recipe; goes back once the changes are saved. A recipe deleted meanwhile shows
 * so.
 */
@Composable
fun EditRecipeScreen(
    viewModel: EditRecipeViewModel,
    onBack: () -> Unit,
) {
    // Keyed on isSaved, so onBack runs once when a save sets it to true. The close button reaches
    // onBack directly.
    LaunchedEffect(viewModel.isSaved) { if (viewModel.isSaved) onBack() }

    // The draft is null both while loading and when the recipe no longer exists. The save action
    // is passed only once a draft exists, and canSave counts a null draft as false.
    val draft = viewModel.draft
    EditorScaffold(
        title = stringResource(Res.string.recipe_edit),
        onClose = onBack,
        onSave = if (draft != null) viewModel::save else null,
        canSave = draft?.canSave == true,
        isSaving = viewModel.isSaving,
    ) { padding ->
        when {
            // isLoading is checked before the null draft, so a load in progress shows the spinner
            // rather than the missing-recipe message.
            viewModel.isLoading -> CenteredMessage(
                Modifier.padding(padding),
                content = ComposableSingletonsEditorScreens.loadingIndicator,
            )
            // Reached only after loading has finished with no draft.
            draft == null -> CenteredMessage(
                Modifier.padding(padding),
                content = ComposableSingletonsEditorScreens.recipeGoneMessage,
            )
            else -> RecipeForm(
                draft = draft,
                onDraftChange = { viewModel.draft = it },
                contentPadding = padding,
                onAddPhotos = remember(viewModel) { EditRecipeAddPhotos(viewModel) },
                isAddingPhotos = viewModel.isAddingPhotos,
            )
        }
    }
}
