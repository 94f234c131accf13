/*
 * Lays out the whole settings screen in a scrolling column inside a Scaffold. The column holds the
 * account section, then the theme, units, language and Wi-Fi photo preferences, then an about
 * part. Preferences are read from the view model's flows and written back through handlers built
 * from the view model, so the screen keeps no preference values of its own; only whether the
 * privacy dialog is open is local. Choices draws each enum preference as segmented buttons, with
 * labels resolved by the extensions at the end of the file. Two dialogs sit outside the Scaffold:
 * the privacy text, and any error the view model holds until dismissError clears it.
 */
package com.belbevan.letsgetcookit.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.settings_about
import com.belbevan.letsgetcookit.resources.settings_account
import com.belbevan.letsgetcookit.resources.settings_language
import com.belbevan.letsgetcookit.resources.settings_language_system
import com.belbevan.letsgetcookit.resources.settings_photos_wifi
import com.belbevan.letsgetcookit.resources.settings_photos_wifi_description
import com.belbevan.letsgetcookit.resources.settings_preferences
import com.belbevan.letsgetcookit.resources.settings_theme
import com.belbevan.letsgetcookit.resources.settings_units
import com.belbevan.letsgetcookit.resources.settings_units_description
import com.belbevan.letsgetcookit.resources.settings_version
import com.belbevan.letsgetcookit.resources.theme_dark
import com.belbevan.letsgetcookit.resources.theme_light
import com.belbevan.letsgetcookit.resources.theme_system
import com.belbevan.letsgetcookit.resources.units_imperial
import com.belbevan.letsgetcookit.resources.units_metric
import com.belbevan.letsgetcookit.resources.units_original
import com.belbevan.letsgetcookit.resources.units_rounded
import com.belbevan.letsgetcookit.resources.units_rounded_metric
import com.belbevan.letsgetcookit.settings.LanguagePreference
import com.belbevan.letsgetcookit.settings.ThemePreference
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.ui.asString
import java.util.Locale
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import com.belbevan.letsgetcookit.ui.settings.ComposableSingletonsSettingsScreen as Singletons

/**
 * Settings and account: the account section, the preferences (theme, units, language, photos on
 * Wi-Fi only) and the about part with the privacy text and the app version.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    authConfig: AuthConfig,
    appVersion: String,
    onBack: () -> Unit,
) {
    // Each preference flow is collected separately, and any change recomposes the screen with the
    // new selection.
    val theme by viewModel.theme.collectAsStateWithLifecycle()
    val units by viewModel.units.collectAsStateWithLifecycle()
    val photosOnWifiOnly by viewModel.photosOnWifiOnly.collectAsStateWithLifecycle()
    // rememberSaveable keeps the privacy dialog open across configuration changes.
    var showingPrivacy by rememberSaveable { mutableStateOf(false) }

    // In the content, the Scaffold's padding is applied before verticalScroll, so the bar insets
    // stay fixed. The 16/8 dp padding comes after the scroll, so it moves with the content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = Singletons.topBarTitle,
                navigationIcon = { IconButton(onClick = onBack, content = Singletons.backIcon) },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SectionTitle(stringResource(Res.string.settings_account))
            // Gets the same view model as the preferences, so its isWorking and error are the ones
            // this screen's error dialog reads.
            AccountSection(viewModel, authConfig)
            HorizontalDivider()

            SectionTitle(stringResource(Res.string.settings_preferences))
            // Labels are built from entries in the same order as options, because Choices pairs
            // them by index.
            Choices(
                title = stringResource(Res.string.settings_theme),
                options = ThemePreference.entries,
                labels = ThemePreference.entries.map { stringResource(it.label) },
                selected = theme,
                onSelect = SetThemeReference(viewModel),
            )
            Choices(
                title = stringResource(Res.string.settings_units),
                options = UnitPreference.entries,
                labels = UnitPreference.entries.map { stringResource(it.label) },
                selected = units,
                onSelect = SetUnitsReference(viewModel),
            )
            // This description shows for every units choice; the extra rounding hint below depends
            // on the selection.
            Hint(stringResource(Res.string.settings_units_description))
            // Converted amounts are rounded; metric says what it converts.
            when (units) {
                UnitPreference.Original -> Unit
                UnitPreference.Metric -> Hint(stringResource(Res.string.units_rounded_metric))
                UnitPreference.Imperial -> Hint(stringResource(Res.string.units_rounded))
            }
            // Without a language host the view model keeps no language, and there is no choice.
            viewModel.language?.let { language ->
                Choices(
                    title = stringResource(Res.string.settings_language),
                    options = LanguagePreference.entries,
                    labels = LanguagePreference.entries.map { it.label() },
                    selected = language,
                    onSelect = ChangeLanguageReference(viewModel),
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(Res.string.settings_photos_wifi))
                    Hint(stringResource(Res.string.settings_photos_wifi_description))
                }
                // The Switch passes the new checked value to the handler built by
                // SetPhotosOnWifiOnlyReference; the shown state only changes once the
                // photosOnWifiOnly flow emits it.
                Switch(checked = photosOnWifiOnly, onCheckedChange = SetPhotosOnWifiOnlyReference(viewModel))
            }
            HorizontalDivider()

            SectionTitle(stringResource(Res.string.settings_about))
            TextButton(onClick = { showingPrivacy = true }, content = Singletons.privacyButtonText)
            // The localized label, one space, then appVersion exactly as passed in by the caller.
            Text("${stringResource(Res.string.settings_version)} $appVersion")
        }
    }

    // Composed after the Scaffold, so the dialog sits above the whole screen rather than inside
    // the scrolling column.
    if (showingPrivacy) {
        AlertDialog(
            onDismissRequest = { showingPrivacy = false },
            confirmButton = {
                TextButton(onClick = { showingPrivacy = false }, content = Singletons.okButtonText)
            },
            title = Singletons.privacyDialogTitle,
            text = Singletons.privacyDialogText,
        )
    }
    // An account action's error stays until it is dismissed.
    viewModel.error?.let { error ->
        AlertDialog(
            onDismissRequest = viewModel::dismissError,
            confirmButton = { TextButton(onClick = viewModel::dismissError, content = Singletons.okButtonText) },
            text = { Text(error.asString()) },
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    // Primary-coloured small title; used for the account, preferences and about headings.
    Text(text, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
}

@Composable
internal fun Hint(text: String) {
    // Internal so AccountSection in this package shares the same secondary-text style.
    Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/** One choice among a few [options], as a row of segmented buttons with their [labels]. */
@Composable
private fun <T> Choices(title: String, options: List<T>, labels: List<String>, selected: T, onSelect: (T) -> Unit) {
    // selected is compared with ==, so with enum entries exactly one button is filled. labels must
    // have at least as many items as options, or labels[index] throws.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title)
        // itemShape(index, options.size) gives the first and last buttons rounded outer ends and
        // the middle ones straight edges.
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
            options.forEachIndexed { index, option ->
                SegmentedButton(
                    selected = option == selected,
                    onClick = { onSelect(option) },
                    shape = SegmentedButtonDefaults.itemShape(index, options.size),
                    // No check mark: the filled button already shows the choice.
                    icon = Singletons.noIcon,
                    label = { Text(labels[index]) },
                )
            }
        }
    }
}

/** The text naming this theme. */
private val ThemePreference.label: StringResource
    get() = when (this) {
        // The when is exhaustive with no else, so a new ThemePreference entry will not compile
        // until it is given a label here.
        ThemePreference.System -> Res.string.theme_system
        ThemePreference.Light -> Res.string.theme_light
        ThemePreference.Dark -> Res.string.theme_dark
    }

/** The text naming this way of showing amounts. */
private val UnitPreference.label: StringResource
    get() = when (this) {
        // Exhaustive like the theme labels: a new UnitPreference entry must be mapped here before
        // it compiles.
        UnitPreference.Original -> Res.string.units_original
        UnitPreference.Metric -> Res.string.units_metric
        UnitPreference.Imperial -> Res.string.units_imperial
    }

/** System from its key; a language by its own name (English, Nederlands), as language lists show it. */
@Composable
private fun LanguagePreference.label(): String {
    // A null tag means following the system and returns the resource string early. Otherwise the
    // tag is parsed into a Locale whose own language names it: tag "fr" gives "français", and
    // titlecasing the first character in that locale gives "Français".
    val locale = tag?.let(Locale::forLanguageTag) ?: return stringResource(Res.string.settings_language_system)
    return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
}
