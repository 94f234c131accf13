/*
 * Compose UI for logging a cook and for showing logged cooks in a list. CookedItSheet keeps its
 * own editable copy of the date, rating and note, seeded once from the entry, and hands the values
 * to the caller only through onSave. Its date dialog converts between the stored instant and the
 * picker's day values with PickerDates, in both directions. StarRating edits the rating inside the
 * sheet, while Stars is a read-only display that CookedEntryRow uses. Day labels come from
 * formatDay, which is given the current time.
 */
package com.belbevan.letsgetcookit.ui.cooklog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belbevan.letsgetcookit.data.CookedEntry
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.cancel
import com.belbevan.letsgetcookit.resources.cook_history_date
import com.belbevan.letsgetcookit.resources.cook_history_note
import com.belbevan.letsgetcookit.resources.cook_history_note_hint
import com.belbevan.letsgetcookit.resources.cook_history_rating
import com.belbevan.letsgetcookit.resources.cook_history_sheet_title
import com.belbevan.letsgetcookit.resources.delete
import com.belbevan.letsgetcookit.resources.ok
import com.belbevan.letsgetcookit.resources.rating_stars
import com.belbevan.letsgetcookit.resources.save
import com.belbevan.letsgetcookit.ui.AppIcons
import com.belbevan.letsgetcookit.ui.LabeledTextField
import com.belbevan.letsgetcookit.ui.PickerDates
import com.belbevan.letsgetcookit.ui.formatDay
import kotlin.time.Clock
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Applied in the note field's onValueChange with take, so pasting 2500 characters keeps only the
 * first 2000.
 */
private const val NOTE_MAX_LENGTH = 2000

/**
 * Bottom sheet used to both log a cook (`entry == null`) and edit an existing
 * entry (`entry != null`), in which case every field is pre-filled from the entry.
 * The delete button is shown only when [onDelete] is supplied.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CookedItSheet(
    entry: CookedEntry?,
    onDismiss: () -> Unit,
    onSave: (cookedAt: Long, rating: Int?, note: String?) -> Unit,
    onDelete: (() -> Unit)? = null,
) {
    // Remembered without saving, so "now" stays fixed while the sheet stays composed and is read
    // again after a configuration change; cookedAt below is restored from saved state, so it keeps
    // its value.
    val nowMillis = remember { Clock.System.now().toEpochMilliseconds() }
    // These initial values are read only on first composition; the saveable state has no keys, so
    // a different entry passed in while the sheet is open does not reset the fields.
    var cookedAt by rememberSaveable { mutableLongStateOf(entry?.cookedAt ?: nowMillis) }
    var rating by rememberSaveable { mutableStateOf(entry?.rating) }
    // A missing note becomes an empty string for the text field, and Save passes this String on,
    // so an empty note reaches onSave as "" rather than null.
    var note by rememberSaveable { mutableStateOf(entry?.note ?: "") }
    // Saveable so that an open date dialog is shown again after a configuration change.
    var showDatePicker by rememberSaveable { mutableStateOf(false) }

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 24.dp)
                .padding(bottom = 16.dp),
        ) {
            Text(
                stringResource(Res.string.cook_history_sheet_title),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(16.dp))

            Text(stringResource(Res.string.cook_history_date), style = MaterialTheme.typography.labelLarge)
            Spacer(Modifier.height(4.dp))
            // Only raises the flag; the dialog itself is composed after the sheet, at the end of
            // this function.
            OutlinedButton(onClick = { showDatePicker = true }) {
                Icon(
                    AppIcons.calendarToday,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
                Spacer(Modifier.width(8.dp))
                // formatDay gets the remembered now so the label can be relative to it; a
                // lower-case first letter is turned to title case for display.
                Text(formatDay(cookedAt, nowMillis).replaceFirstChar { it.titlecase() })
            }

            Spacer(Modifier.height(16.dp))
            Text(stringResource(Res.string.cook_history_rating), style = MaterialTheme.typography.labelLarge)
            // StarRating holds no state; the sheet owns the rating and updates it from each
            // change.
            StarRating(rating = rating, onRatingChange = { rating = it })

            Spacer(Modifier.height(8.dp))
            // The note is cut to NOTE_MAX_LENGTH characters as it is typed.
            LabeledTextField(
                value = note,
                onValueChange = { note = it.take(NOTE_MAX_LENGTH) },
                label = stringResource(Res.string.cook_history_note),
                placeholder = stringResource(Res.string.cook_history_note_hint),
                singleLine = false,
                minLines = 2,
            )

            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The delete button calls onDelete directly and leaves the sheet open; closing it
                // is up to the caller.
                if (onDelete != null) {
                    TextButton(
                        onClick = onDelete,
                        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                    ) { Text(stringResource(Res.string.delete)) }
                }
                // The weighted spacer pushes Save to the right edge whether or not the delete
                // button is present.
                Spacer(Modifier.weight(1f))
                // Save reports the current values and does not close the sheet itself.
                Button(onClick = { onSave(cookedAt, rating, note) }) {
                    Text(stringResource(Res.string.save))
                }
            }
        }
    }

    if (showDatePicker) {
        // Held in the picker's coordinates so it can be compared directly with the values the
        // picker asks about.
        val todayOnPicker = remember { PickerDates.toPicker(nowMillis) }
        // Created inside the if, so each opening of the dialog starts from the current cookedAt
        // and drops any earlier selection.
        val dateState = rememberDatePickerState(
            initialSelectedDateMillis = PickerDates.toPicker(cookedAt),
            // No future dates.
            selectableDates = object : SelectableDates {
                // Any day whose picker value is greater than today's is refused, so today remains
                // selectable but tomorrow does not.
                override fun isSelectableDate(utcTimeMillis: Long) = utcTimeMillis <= todayOnPicker
            },
        )
        // Confirming with no selected date just closes the dialog and leaves cookedAt unchanged.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    dateState.selectedDateMillis?.let { picked ->
                        // Only touch the value when the day actually changed, so
                        // confirming an unchanged date never shifts the stored instant.
                        if (picked != PickerDates.toPicker(cookedAt)) cookedAt = PickerDates.fromPicker(picked)
                    }
                    showDatePicker = false
                }) { Text(stringResource(Res.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text(stringResource(Res.string.cancel)) }
            },
        ) { DatePicker(state = dateState) }
    }
}

/**
 * 1–5 stars. Tapping the current rating again clears it, so the rating is always
 * optional without needing a separate control.
 */
@Composable
private fun StarRating(rating: Int?, onRatingChange: (Int?) -> Unit) {
    Row(verticalAlignment = Alignment.Top) {
        for (star in 1..5) {
            // Tapping the star equal to the current rating clears it; any other star sets that
            // value, e.g. rating 3: tapping 3 gives null, tapping 5 gives 5.
            IconButton(onClick = { onRatingChange(if (rating == star) null else star) }) {
                // Stars 1 through rating are filled, so rating 3 fills three and leaves two
                // outlined. Each button's label names its own star count, which is the rating a
                // tap would set.
                Icon(
                    if (rating != null && star <= rating) AppIcons.star else AppIcons.starBorder,
                    contentDescription = pluralStringResource(Res.plurals.rating_stars, star, star),
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(32.dp),
                )
            }
        }
    }
}

/**
 * Read-only row of [rating] filled stars, exposed to screen readers as a single
 * "N stars" label rather than five separate icons.
 */
@Composable
fun Stars(rating: Int, size: Dp = 14.dp, modifier: Modifier = Modifier) {
    // The same rating serves as plural quantity and format argument. A rating of 0 shows five
    // outlined stars, and a rating above 5 fills all five.
    val label = pluralStringResource(Res.plurals.rating_stars, rating, rating)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (star in 1..5) {
            Icon(
                if (star <= rating) AppIcons.star else AppIcons.starBorder,
                // Only the first icon carries the label, so it isn't announced five times.
                contentDescription = if (star == 1) label else null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(size),
            )
        }
    }
}

/**
 * One row in the cook history list: the day, the rating and an optional note preview.
 */
@Composable
fun CookedEntryRow(
    entry: CookedEntry,
    nowMillis: Long,
    onClick: () -> Unit,
) {
    // The whole row, padding included, is the tap target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the day label all width the stars do not need, keeping the stars at
            // the right end.
            Text(
                formatDay(entry.cookedAt, nowMillis).replaceFirstChar { it.titlecase() },
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f),
            )
            // Stars appear only when the entry has a rating.
            entry.rating?.let { Stars(rating = it) }
        }
        // The note is shown without a line limit whenever it is non-null.
        entry.note?.let {
            Text(
                it,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
