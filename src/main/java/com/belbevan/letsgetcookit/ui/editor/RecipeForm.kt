/*
 * Builds the recipe editor UI in Compose: a top-bar scaffold with close and save actions, and a
 * scrolling form that edits an immutable RecipeDraft. Every control reports a change by calling
 * onDraftChange with a copy of the whole draft, so the caller owns the state and must pass the new
 * draft back before the edit shows. Instruction sections are added, renamed and removed by index.
 * Photos are reordered so the first one is the cover, and the add tiles go away at 20 photos. The
 * minute fields keep only digits.
 */
package com.belbevan.letsgetcookit.ui.editor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.belbevan.letsgetcookit.photos.DraftPhoto
import com.belbevan.letsgetcookit.photos.rememberPhotoSources
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.form_add_section
import com.belbevan.letsgetcookit.resources.form_description
import com.belbevan.letsgetcookit.resources.form_ingredients_hint
import com.belbevan.letsgetcookit.resources.form_notes_hint
import com.belbevan.letsgetcookit.resources.form_section_hint
import com.belbevan.letsgetcookit.resources.form_section_name
import com.belbevan.letsgetcookit.resources.form_servings_hint
import com.belbevan.letsgetcookit.resources.form_source
import com.belbevan.letsgetcookit.resources.form_split_sections
import com.belbevan.letsgetcookit.resources.form_steps
import com.belbevan.letsgetcookit.resources.form_steps_hint
import com.belbevan.letsgetcookit.resources.form_tags
import com.belbevan.letsgetcookit.resources.form_tags_hint
import com.belbevan.letsgetcookit.resources.form_title
import com.belbevan.letsgetcookit.resources.ingredients
import com.belbevan.letsgetcookit.resources.instructions
import com.belbevan.letsgetcookit.resources.photo_cover_hint
import com.belbevan.letsgetcookit.resources.photo_make_cover
import com.belbevan.letsgetcookit.resources.photo_take
import com.belbevan.letsgetcookit.resources.photos
import com.belbevan.letsgetcookit.resources.photos_add
import com.belbevan.letsgetcookit.resources.photos_count
import com.belbevan.letsgetcookit.resources.recipe_notes
import com.belbevan.letsgetcookit.resources.save
import com.belbevan.letsgetcookit.resources.servings
import com.belbevan.letsgetcookit.resources.time_cook
import com.belbevan.letsgetcookit.resources.time_prep
import com.belbevan.letsgetcookit.resources.time_total
import com.belbevan.letsgetcookit.resources.unit_minutes_short
import com.belbevan.letsgetcookit.ui.AppIcons
import com.belbevan.letsgetcookit.ui.LabeledTextField
import com.belbevan.letsgetcookit.ui.RecipeImage

import org.jetbrains.compose.resources.stringResource

/**
 * Scaffold for the editor screens: a top bar with a close button and, when [onSave] is set,
 * a save button or a progress indicator while saving.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EditorScaffold(
    title: String,
    onClose: () -> Unit,
    onSave: (() -> Unit)? = null,
    canSave: Boolean = true,
    isSaving: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The content lambda receives the scaffold's inner padding. RecipeForm takes that padding as
    // contentPadding, so its fields start below the top bar.
    Scaffold(
        containerColor = MaterialTheme.colorScheme.background,
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onClose, content = ComposableSingletonsRecipeForm.closeIcon)
                },
                actions = {
                    if (onSave != null) {
                        // While saving, the progress indicator takes the place of the button, so
                        // save cannot be tapped again until isSaving turns false.
                        if (isSaving) {
                            CircularProgressIndicator(
                                strokeWidth = 2.dp,
                                modifier = Modifier
                                    .padding(end = 20.dp)
                                    .size(24.dp),
                            )
                        } else {
                            // canSave only disables the button. The onSave lambda itself is not
                            // guarded here.
                            Button(
                                onClick = onSave,
                                enabled = canSave,
                                modifier = Modifier.padding(end = 8.dp),
                            ) { Text(stringResource(Res.string.save)) }
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                ),
            )
        },
        content = content,
    )
}

/**
 * The fields both editors share. [header] slots an optional block above the photos.
 */
@Composable
internal fun RecipeForm(
    draft: RecipeDraft,
    onDraftChange: (RecipeDraft) -> Unit,
    contentPadding: PaddingValues,
    onAddPhotos: (List<ByteArray>) -> Unit,
    isAddingPhotos: Boolean,
    header: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // `imePadding` lifts the fields above the keyboard, and `consumeWindowInsets`
    // marks the insets covered by `contentPadding` as handled.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .consumeWindowInsets(contentPadding)
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The header runs in this Column's scope, so it gets the same 16dp spacing as the other
        // fields and scrolls with them.
        header?.invoke(this)

        // ── Photos ───────────────────────────────────────────────────────
        PhotoStrip(
            photos = draft.photos,
            onPhotosChange = { onDraftChange(draft.copy(photos = it)) },
            onAddPhotos = onAddPhotos,
            isAddingPhotos = isAddingPhotos,
        )

        // Each field replaces one property through draft.copy. The lambda captures the draft from
        // this composition, so the caller must recompose with the new draft before the next
        // keystroke, or that edit would start from the stale copy.
        FormField(
            value = draft.title,
            onValueChange = { onDraftChange(draft.copy(title = it)) },
            label = stringResource(Res.string.form_title),
        )
        FormField(
            value = draft.description,
            onValueChange = { onDraftChange(draft.copy(description = it)) },
            label = stringResource(Res.string.form_description),
            singleLine = false,
            capitalization = KeyboardCapitalization.Sentences,
        )
        // Servings is free text. Unlike the minute fields, it gets no digit filtering.
        FormField(
            value = draft.servings,
            onValueChange = { onDraftChange(draft.copy(servings = it)) },
            label = stringResource(Res.string.servings),
            placeholder = stringResource(Res.string.form_servings_hint),
        )

        // The three minute fields share the row equally through weight(1f), so each gets a third
        // of the width less the 8dp gaps.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            MinutesField(
                value = draft.prepMinutes,
                onValueChange = { onDraftChange(draft.copy(prepMinutes = it)) },
                label = stringResource(Res.string.time_prep),
                modifier = Modifier.weight(1f),
            )
            MinutesField(
                value = draft.cookMinutes,
                onValueChange = { onDraftChange(draft.copy(cookMinutes = it)) },
                label = stringResource(Res.string.time_cook),
                modifier = Modifier.weight(1f),
            )
            MinutesField(
                value = draft.totalMinutes,
                onValueChange = { onDraftChange(draft.copy(totalMinutes = it)) },
                label = stringResource(Res.string.time_total),
                modifier = Modifier.weight(1f),
            )
        }

        // With minLines 5 the ingredients box starts tall enough for a short list and grows from
        // there.
        FormField(
            value = draft.ingredients,
            onValueChange = { onDraftChange(draft.copy(ingredients = it)) },
            label = stringResource(Res.string.ingredients),
            placeholder = stringResource(Res.string.form_ingredients_hint),
            singleLine = false,
            minLines = 5,
        )

        // ── Instruction sections ─────────────────────────────────────────
        draft.sections.forEachIndexed { i, section ->
            if (draft.sections.size > 1) {
                // The name and remove controls appear only when there are two or more sections. A
                // lone section shows as plain instructions, and its name stays in the draft but
                // cannot be edited.
                Row(verticalAlignment = Alignment.Bottom) {
                    FormField(
                        value = section.name,
                        onValueChange = {
                            updateSection(onDraftChange, draft, i, section.copy(name = it))
                        },
                        label = stringResource(Res.string.form_section_name),
                        placeholder = stringResource(Res.string.form_section_hint),
                        modifier = Modifier.weight(1f),
                    )
                    // Removal goes by the index from this composition. For example, with three
                    // sections, tapping remove on index 1 leaves the sections that were at 0 and
                    // 2. Going down to one section hides the name fields again.
                    IconButton(
                        onClick = { removeSection(onDraftChange, draft, i) },
                        modifier = Modifier.padding(bottom = 4.dp),
                        content = ComposableSingletonsRecipeForm.removeSectionIcon,
                    )
                }
            }
            // The label switches between form_steps and instructions in step with whether the
            // section name fields are shown.
            FormField(
                value = section.steps,
                onValueChange = {
                    updateSection(onDraftChange, draft, i, section.copy(steps = it))
                },
                label = stringResource(
                    if (draft.sections.size > 1) Res.string.form_steps else Res.string.instructions,
                ),
                placeholder = stringResource(Res.string.form_steps_hint),
                singleLine = false,
                minLines = 5,
                capitalization = KeyboardCapitalization.Sentences,
            )
        }

        // With a single section the button offers to split the steps; otherwise it adds
        // another section.
        TextButton(
            onClick = {
                onDraftChange(draft.copy(sections = draft.sections + SectionDraft()))
            },
        ) {
            // The icon is decorative, so it has a null contentDescription. The text beside it
            // carries the meaning.
            Icon(
                AppIcons.add,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
            Spacer(Modifier.width(8.dp))
            // The onClick always appends a default SectionDraft. From one section, a tap gives
            // two, which brings up the name and remove controls on both.
            Text(
                stringResource(
                    if (draft.sections.size == 1) Res.string.form_split_sections
                    else Res.string.form_add_section
                )
            )
        }

        // Notes starts at three lines and is multi-line, so Enter adds a line break.
        FormField(
            value = draft.notes,
            onValueChange = { onDraftChange(draft.copy(notes = it)) },
            label = stringResource(Res.string.recipe_notes),
            placeholder = stringResource(Res.string.form_notes_hint),
            singleLine = false,
            minLines = 3,
        )
        // Tags are edited as one text string. No splitting into separate tags happens here.
        FormField(
            value = draft.tags,
            onValueChange = { onDraftChange(draft.copy(tags = it)) },
            label = stringResource(Res.string.form_tags),
            placeholder = stringResource(Res.string.form_tags_hint),
        )
        // The source field uses the Uri keyboard and turns off capitalization, overriding
        // FormField's Sentences default.
        FormField(
            value = draft.sourceUrl,
            onValueChange = { onDraftChange(draft.copy(sourceUrl = it)) },
            label = stringResource(Res.string.form_source),
            keyboardType = KeyboardType.Uri,
            capitalization = KeyboardCapitalization.None,
        )
    }
}

/**
 * Copies the list into a mutable one and replaces the element at index, so the draft's existing
 * list is never changed in place. An index outside the list makes set throw
 * IndexOutOfBoundsException.
 */
private fun updateSection(
    onDraftChange: (RecipeDraft) -> Unit,
    draft: RecipeDraft,
    index: Int,
    section: SectionDraft,
) {
    onDraftChange(
        draft.copy(sections = draft.sections.toMutableList().apply { set(index, section) }),
    )
}

/**
 * filterIndexed drops exactly one position, so an equal section somewhere else is kept. An index
 * out of range leaves the list unchanged.
 */
private fun removeSection(
    onDraftChange: (RecipeDraft) -> Unit,
    draft: RecipeDraft,
    index: Int,
) {
    onDraftChange(
        draft.copy(sections = draft.sections.filterIndexed { sectionIndex, _ -> sectionIndex != index }),
    )
}

/**
 * The photo strip: the draft's photos, a busy item while photos are being added, and the
 * add tiles.
 */
@Composable
private fun PhotoStrip(
    photos: List<DraftPhoto>,
    onPhotosChange: (List<DraftPhoto>) -> Unit,
    onAddPhotos: (List<ByteArray>) -> Unit,
    isAddingPhotos: Boolean,
) {
    // rememberPhotoSources receives onAddPhotos. Its pickFromGallery and takePhoto actions may
    // each be null, and each is shown below only when present.
    val sources = rememberPhotoSources(onAddPhotos)
    // The cap is checked against the current count only. At 20 photos both add tiles go away, but
    // nothing here trims a batch passed to onAddPhotos.
    val canAddMore = photos.size < 20

    Column(modifier = Modifier) {
        // With no photos the plain heading shows. Otherwise the count goes into photos_count; for
        // example, three photos pass 3.
        Text(
            text = if (photos.isEmpty()) stringResource(Res.string.photos)
            else stringResource(Res.string.photos_count, photos.size),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(start = 4.dp, bottom = 6.dp),
        )

        // Tile order is fixed: the draft's photos, then the busy tile, then the gallery tile, then
        // the camera tile.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items are keyed by photo.id, so a reordered photo keeps its item state and animates
            // to its new place. LazyRow throws on duplicate keys, so ids must be unique within the
            // list.
            itemsIndexed(photos, key = { _, photo -> photo.id }) { index, photo ->
                PhotoItem(
                    photo = photo,
                    isCover = index == 0,
                    onSetCover = {
                        if (index != 0) {
                            // Moves the tapped photo to the front. For [A, B, C], tapping C gives
                            // [C] + [A, B] = [C, A, B]. The minus operator removes only the first
                            // element equal to photo; removal uses the same operator.
                            onPhotosChange(listOf(photo) + (photos - photo))
                        }
                    },
                    onRemove = { onPhotosChange(photos - photo) },
                )
            }

            // While photos are being added, a busy tile appears after the existing photos and
            // before the add tiles.
            if (isAddingPhotos) {
                item(content = ComposableSingletonsRecipeForm.addingPhotosTile)
            }

            // If both sources are null, no add tile shows, even under the cap.
            if (canAddMore) {
                // A source that is missing on this platform renders no tile.
                sources.pickFromGallery?.let { pick ->
                    item {
                        AddPhotoTile(
                            icon = AppIcons.addPhoto,
                            label = stringResource(Res.string.photos_add),
                            onClick = pick,
                        )
                    }
                }
                sources.takePhoto?.let { take ->
                    item {
                        AddPhotoTile(
                            icon = AppIcons.camera,
                            label = stringResource(Res.string.photo_take),
                            onClick = take,
                        )
                    }
                }
            }
        }

        // The cover hint appears only with two or more photos. With a single photo there is
        // nothing to reorder.
        if (photos.size > 1) {
            Text(
                text = stringResource(Res.string.photo_cover_hint),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(start = 4.dp, top = 6.dp),
            )
        }
    }
}

/**
 * One photo tile: tapping it makes it the cover, the cover wears a badge, and the corner button
 * removes it.
 */
@Composable
private fun LazyItemScope.PhotoItem(
    photo: DraftPhoto,
    isCover: Boolean,
    onSetCover: () -> Unit,
    onRemove: () -> Unit,
) {
    // animateItem needs LazyItemScope, which is why PhotoItem is declared on it. The 104dp size
    // matches AddPhotoTile, so all tiles line up.
    Box(modifier = Modifier.size(104.dp).animateItem()) {
        // An empty displayUri becomes null, so RecipeImage gets no URL rather than an empty one.
        // The click is disabled on the cover, so tapping the current cover does nothing.
        // onClickLabel names the action for accessibility services.
        RecipeImage(
            imageUrl = photo.displayUri.ifEmpty { null },
            seed = photo.id,
            iconSize = 32.dp,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    enabled = !isCover,
                    onClickLabel = stringResource(Res.string.photo_make_cover),
                    onClick = onSetCover,
                ),
        )
        // Only the first photo, index 0 in PhotoStrip, wears the badge.
        if (isCover) {
            Surface(
                modifier = Modifier.align(Alignment.BottomStart).padding(6.dp),
                shape = RoundedCornerShape(6.dp),
                color = MaterialTheme.colorScheme.primary,
                content = ComposableSingletonsRecipeForm.coverBadgeLabel,
            )
        }
        // The remove button is declared after the image, so it draws on top and takes taps in its
        // corner. The 0.85 alpha surface keeps the icon readable over the photo.
        IconButton(
            onClick = onRemove,
            modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(28.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.85f),
            ),
            content = ComposableSingletonsRecipeForm.removePhotoIcon,
        )
    }
}

/**
 * Surface needs a non-null onClick, so a null one becomes a no-op with enabled false. PhotoStrip
 * always passes an icon and an action; a null icon swaps in a 24dp spinner with the same 2dp
 * stroke as the save indicator.
 */
@Composable
internal fun AddPhotoTile(icon: ImageVector?, label: String, onClick: (() -> Unit)?) {
    // A null `onClick` shows the tile disabled; a null `icon` shows a progress indicator.
    Surface(
        onClick = onClick ?: {},
        enabled = onClick != null,
        modifier = Modifier.size(104.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (icon != null) {
                Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            } else {
                CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(24.dp))
            }
            Spacer(Modifier.height(6.dp))
            Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

// ── Shared chrome ───────────────────────────────────────────────────────────────

@Composable
private fun MinutesField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier,
) {
    // Non-digits are dropped and the result is cut to four characters, so the largest value is
    // 9999. For example, "1h30" becomes "130" and "123456" becomes "1234". Pasted text is filtered
    // the same way, and empty input stays empty.
    FormField(
        value = value,
        onValueChange = { onValueChange(it.filter(Char::isDigit).take(4)) },
        label = label,
        modifier = modifier,
        suffix = stringResource(Res.string.unit_minutes_short),
        keyboardType = KeyboardType.Number,
    )
}

/**
 * By default a field is full width, single line and Sentences-capitalised. The keyboard type and
 * capitalization are bundled into one KeyboardOptions for LabeledTextField.
 */
@Composable
private fun FormField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    placeholder: String? = null,
    suffix: String? = null,
    singleLine: Boolean = true,
    minLines: Int = 1,
    keyboardType: KeyboardType = KeyboardType.Text,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.Sentences,
) {
    LabeledTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        placeholder = placeholder,
        suffix = suffix,
        singleLine = singleLine,
        minLines = minLines,
        keyboardOptions = KeyboardOptions(capitalization = capitalization, keyboardType = keyboardType),
    )
}

/** A centred, padded column for messages. */
@Composable
internal fun CenteredMessage(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier is applied before fillMaxSize and the 32dp padding, so anything it
    // sets sits outside that padding.
    Column(
        modifier = modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

@Composable
internal fun Notice(text: String, modifier: Modifier = Modifier) {
    // A full-width card in the tertiary container colour, with an info icon beside the text.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.tertiaryContainer,
    ) {
        // Top alignment keeps the icon level with the first line when the text wraps.
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                AppIcons.info,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onTertiaryContainer,
            )
            Spacer(Modifier.width(12.dp))
            // The text takes the width left after the icon and the 12dp spacer, and long text
            // wraps inside the card.
            Text(
                text,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onTertiaryContainer,
            )
        }
    }
}
