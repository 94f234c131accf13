/*
 * Shows one recipe and lets the user adjust how it reads before cooking. RecipeScreen collects the
 * view model's ui state and shows a spinner, a not-found message, or RecipeContent for a loaded
 * recipe. RecipeContent holds the servings scale, the chosen units and the ticked positions. It
 * derives the shown recipe by scaling with scaledBy and then converting with withUnits, and lays
 * it out in one lazy list under a transparent top bar. Flags set from the list and the menu open
 * the shopping, collection and cook-log sheets and dialogs, whose confirm callbacks clear their
 * flag before calling the view model.
 */
package com.belbevan.letsgetcookit.ui.recipe

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbevan.letsgetcookit.data.CookedEntry
import com.belbevan.letsgetcookit.data.Recipe
import com.belbevan.letsgetcookit.recipe.IngredientScaler
import com.belbevan.letsgetcookit.recipe.MeasurementSystem
import com.belbevan.letsgetcookit.recipe.UnitConverter
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.action_create
import com.belbevan.letsgetcookit.resources.back
import com.belbevan.letsgetcookit.resources.collection_new
import com.belbevan.letsgetcookit.resources.collection_save_to
import com.belbevan.letsgetcookit.resources.collection_save_to_empty
import com.belbevan.letsgetcookit.resources.cook_history_again
import com.belbevan.letsgetcookit.resources.cook_history_log
import com.belbevan.letsgetcookit.resources.cook_history_summary
import com.belbevan.letsgetcookit.resources.cook_history_times
import com.belbevan.letsgetcookit.resources.favorite_add
import com.belbevan.letsgetcookit.resources.favorite_remove
import com.belbevan.letsgetcookit.resources.ingredients
import com.belbevan.letsgetcookit.resources.instructions
import com.belbevan.letsgetcookit.resources.more_options
import com.belbevan.letsgetcookit.resources.recipe_by
import com.belbevan.letsgetcookit.resources.recipe_delete
import com.belbevan.letsgetcookit.resources.recipe_edit
import com.belbevan.letsgetcookit.resources.recipe_gone
import com.belbevan.letsgetcookit.resources.recipe_notes
import com.belbevan.letsgetcookit.resources.servings
import com.belbevan.letsgetcookit.resources.servings_scaled
import com.belbevan.letsgetcookit.resources.servings_scaled_from
import com.belbevan.letsgetcookit.resources.shopping_add
import com.belbevan.letsgetcookit.resources.shopping_add_hint
import com.belbevan.letsgetcookit.resources.shopping_add_items
import com.belbevan.letsgetcookit.resources.step_mark_done
import com.belbevan.letsgetcookit.resources.step_mark_not_done
import com.belbevan.letsgetcookit.resources.time_cook
import com.belbevan.letsgetcookit.resources.time_prep
import com.belbevan.letsgetcookit.resources.time_total
import com.belbevan.letsgetcookit.resources.units_imperial
import com.belbevan.letsgetcookit.resources.units_metric
import com.belbevan.letsgetcookit.resources.units_original
import com.belbevan.letsgetcookit.resources.units_rounded
import com.belbevan.letsgetcookit.resources.units_rounded_metric
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.ui.AppIcons
import com.belbevan.letsgetcookit.ui.RecipeImage
import com.belbevan.letsgetcookit.ui.collections.CollectionNameDialog
import com.belbevan.letsgetcookit.ui.cooklog.CookedEntryRow
import com.belbevan.letsgetcookit.ui.cooklog.CookedItSheet
import com.belbevan.letsgetcookit.ui.editor.CenteredMessage
import com.belbevan.letsgetcookit.ui.formatDay
import com.belbevan.letsgetcookit.ui.formatMinutes
import kotlin.time.Clock
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

/** Saver for ticked positions: a plain list saved, a snapshot list restored. */
private val indexListSaver: Saver<MutableList<Int>, Any> =
    listSaver(save = { it.toList() }, restore = { it.toMutableStateList() })

/**
 * One recipe: photo, details, servings and units, ingredients, steps, notes, cooking history and
 * the original link, with favourite, edit, delete, collections and the shopping list.
 * [onStartCooking] gets the chosen servings factor and units; [onDeleted] the deleted title.
 */
@Composable
fun RecipeScreen(
    viewModel: RecipeViewModel,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onStartCooking: (scale: Double, units: UnitPreference) -> Unit,
    onOpenShopping: () -> Unit,
    onDeleted: (title: String) -> Unit,
) {
    // Collection follows the lifecycle, and each new ui state recomposes the screen and picks one
    // of the three branches below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Binding the state to a local val lets the `Loaded` branch smart-cast and read
    // `state.recipe`. A delegated property cannot be smart-cast.
    when (val state = uiState) {
        RecipeUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        // The not-found branch has a single button, and it runs the same onBack as the top bar's
        // back arrow.
        RecipeUiState.NotFound -> Surface(Modifier.fillMaxSize()) {
            CenteredMessage {
                Text(
                    stringResource(Res.string.recipe_gone),
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(16.dp))
                Button(onClick = onBack, content = ComposableSingletonsRecipeScreenKt.goBackLabel)
            }
        }
        is RecipeUiState.Loaded ->
            RecipeContent(state.recipe, viewModel, onBack, onEdit, onStartCooking, onOpenShopping, onDeleted)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RecipeContent(
    recipe: Recipe,
    viewModel: RecipeViewModel,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onStartCooking: (scale: Double, units: UnitPreference) -> Unit,
    onOpenShopping: () -> Unit,
    onDeleted: (title: String) -> Unit,
) {
    // The cooking history feeds the history section, the log button's label and the refresh of
    // nowMillis.
    val history by viewModel.history.collectAsStateWithLifecycle()
    // The units from the settings, used whenever no units were picked on this screen.
    val defaultUnits by viewModel.defaultUnits.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val uriHandler = LocalUriHandler.current
    // Keyed on the recipe's servings, so a change to that value drops any scaling back to the
    // original. Plain remember means the scale is not restored when the activity is recreated,
    // unlike the saveable values below.
    var scale by remember(recipe.servings) { mutableStateOf(ServingsScale.original(recipe.servings)) }
    // Null follows the units chosen in the settings.
    var chosenUnits by rememberSaveable { mutableStateOf<UnitPreference?>(null) }
    // Example: with nothing picked and Metric in the settings, units is Metric. After tapping
    // Imperial it stays Imperial even if the settings change later.
    val units = chosenUnits ?: defaultUnits
    // Scaling runs before conversion, so the converter sees already scaled amounts. With factor 1
    // and Original units both calls return the recipe itself. The result is recomputed only when
    // the recipe, scale or units change.
    val shown = remember(recipe, scale, units) { recipe.scaledBy(scale.factor).withUnits(units) }
    // Positions of the ticked ingredients, and of the ticked steps counted across sections.
    val checkedIngredients = rememberSaveable(saver = indexListSaver) { mutableStateListOf<Int>() }
    // Step positions run across all sections, matching the numbers built in the step loop below.
    val checkedSteps = rememberSaveable(saver = indexListSaver) { mutableStateListOf<Int>() }
    // The menu flag uses plain remember, so an open menu closes on recreation while the saveable
    // sheet flags reopen their sheets.
    var showMenu by remember { mutableStateOf(false) }
    var showShopping by rememberSaveable { mutableStateOf(false) }
    var showCollections by rememberSaveable { mutableStateOf(false) }
    var nameCollection by rememberSaveable { mutableStateOf(false) }
    var logCooked by rememberSaveable { mutableStateOf(false) }
    // A non-null entry opens the edit sheet for that entry. Being plain remember, it is not
    // restored on recreation, unlike logCooked.
    var editCooked by remember { mutableStateOf<CookedEntry?>(null) }
    // The current time is read again only when the history changes, so every relative day label
    // uses one fixed "now" until then.
    val nowMillis = remember(history) { Clock.System.now().toEpochMilliseconds() }

    // `WindowInsets(0)` lets the content draw under the status bar, so the photo reaches the top
    // edge. The padding handed to the content then covers only the bottom bar.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        bottomBar = {
            Surface(tonalElevation = 3.dp) {
                // Passes the current factor and the effective units, picked or default, so cook
                // mode starts from what this screen shows.
                Button(
                    onClick = { onStartCooking(scale.factor, units) },
                    modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp, 12.dp),
                    contentPadding = PaddingValues(vertical = 14.dp),
                    content = ComposableSingletonsRecipeScreenKt.startCookingContent,
                )
            }
        },
        contentWindowInsets = WindowInsets(0),
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // Item 0 is the photo. The status bar fade further down depends on that, since it
            // shows as soon as firstVisibleItemIndex passes 0.
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
                item {
                    // The first of the recipe's photos wins, and imageUrl is only the fallback
                    // when there are none.
                    RecipeImage(
                        imageUrl = recipe.photos.firstOrNull() ?: recipe.imageUrl,
                        seed = recipe.title,
                        iconSize = 64.dp,
                        modifier = Modifier.fillMaxWidth().aspectRatio(4f / 3f),
                    )
                }
                item { RecipeHeader(recipe) }
                // Replacing the scale makes the shown recipe recompute, which rescales both
                // ingredients and step text.
                item { ServingsControl(scale, onScale = { scale = it }) }
                item {
                    // isDefault compares the effective units with the settings. Picking the same
                    // units as the settings therefore counts as default and shows no reset.
                    UnitsControl(
                        units = units,
                        isDefault = units == defaultUnits,
                        onUnits = { chosenUnits = it },
                    )
                }
                // The reset is passed only while something is ticked, so the button disappears
                // once the list is clear.
                item {
                    SectionTitle(
                        stringResource(Res.string.ingredients),
                        if (checkedIngredients.isEmpty()) null else checkedIngredients::clear,
                    )
                }
                val ingredientItem = RecipeContentIngredientItem(shown.ingredients, checkedIngredients)
                // RecipeContentItemContentType returns null for every index, so all ingredient
                // rows share one content type. An index past the list throws.
                items(count = shown.ingredients.size, contentType = RecipeContentItemContentType(shown.ingredients)) { index ->
                    ingredientItem(this, index)
                }
                // The shopping button only appears when there are ingredients, so the sheet never
                // opens on an empty list.
                if (shown.ingredients.isNotEmpty()) {
                    item {
                        OutlinedButton(
                            onClick = { showShopping = true },
                            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                            content = ComposableSingletonsRecipeScreenKt.addToShoppingContent,
                        )
                    }
                }
                // The step reset follows the same rule as the ingredient reset: it is offered only
                // while a step is ticked.
                item {
                    SectionTitle(
                        stringResource(Res.string.instructions),
                        if (checkedSteps.isEmpty()) null else checkedSteps::clear,
                    )
                }
                // Steps are numbered across sections, as cook mode numbers them.
                var position = 0
                // A section without a name adds no heading item, but its steps still continue the
                // numbering.
                shown.instructions.forEach { section ->
                    section.name?.let { name ->
                        item {
                            Text(
                                name,
                                Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                                style = MaterialTheme.typography.titleSmall,
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                    // The counter is copied into a val before the item is added, because item
                    // lambdas run later, after position has moved on. Example: sections of 3 and 2
                    // steps get indexes 0–2 and 3–4, shown as 1–5.
                    section.steps.forEach { step ->
                        val index = position++
                        item {
                            // Tapping adds or removes this step's position in checkedSteps, and
                            // that drives both the strike-through and the section reset.
                            StepRow(
                                number = index + 1,
                                text = step,
                                isDone = index in checkedSteps,
                                onToggle = { if (index in checkedSteps) checkedSteps.remove(index) else checkedSteps.add(index) },
                            )
                        }
                    }
                }
                // Notes show only when not null. An empty string still produces the heading with
                // no reset.
                recipe.notes?.let { notes ->
                    item { SectionTitle(stringResource(Res.string.recipe_notes), null) }
                    item {
                        Text(notes, Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.bodyLarge)
                    }
                }
                item(content = ComposableSingletonsRecipeScreenKt.cookHistoryTitle)
                // With no entries, a fixed message replaces the summary and the list.
                if (history.isEmpty()) {
                    item(content = ComposableSingletonsRecipeScreenKt.cookHistoryEmptyText)
                } else {
                    item {
                        // `maxOf` throws on an empty list, which this non-empty branch rules out.
                        // Example: three entries give the "times" plural for 3 and the latest
                        // cookedAt formatted against nowMillis.
                        Text(
                            pluralStringResource(Res.plurals.cook_history_times, history.size, history.size) + " · " +
                                stringResource(Res.string.cook_history_summary, formatDay(history.maxOf { it.cookedAt }, nowMillis)),
                            Modifier.padding(horizontal = 20.dp),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    // Rows are keyed by entry id, so they keep their identity when entries are
                    // added, edited or removed.
                    items(history, key = { it.id }, contentType = RecipeScreenCookingHistoryContentType) { entry ->
                        CookedEntryRow(entry, nowMillis, onClick = RecipeScreenEditCooked({ editCooked = it }, entry))
                    }
                }
                // The label switches from a first log to "again" once any entry exists. Either way
                // the button opens the new-entry sheet.
                item {
                    OutlinedButton(
                        onClick = { logCooked = true },
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    ) {
                        Icon(AppIcons.calendar, contentDescription = null, Modifier.size(18.dp))
                        Spacer(Modifier.width(8.dp))
                        Text(
                            stringResource(
                                if (history.isEmpty()) Res.string.cook_history_log else Res.string.cook_history_again,
                            ),
                        )
                    }
                }
                // The link row appears only when a source URL exists, and it opens through the
                // platform's URI handler.
                recipe.sourceUrl?.let { url ->
                    item {
                        TextButton(
                            onClick = { uriHandler.openUri(url) },
                            modifier = Modifier.padding(horizontal = 12.dp),
                            content = ComposableSingletonsRecipeScreenKt.viewOriginalContent,
                        )
                    }
                }
            }
            // Once the photo scrolls away, the status bar gets the screen's background.
            AnimatedVisibility(
                visible = listState.firstVisibleItemIndex > 0,
                enter = fadeIn(),
                exit = fadeOut(),
                content = ComposableSingletonsRecipeScreenKt.statusBarBackground,
            )
            // Drawn after the list inside the Box, so the transparent bar sits over the photo. The
            // favourite toggle is remembered per view model, so its click handler stays the same
            // object across recompositions.
            TopAppBar(
                title = ComposableSingletonsRecipeScreenKt.emptyTitle,
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(AppIcons.back, stringResource(Res.string.back)) }
                },
                actions = {
                    IconButton(onClick = remember(viewModel) { RecipeScreenFavoriteToggle(viewModel) }) {
                        // Both the icon and its description follow recipe.isFavorite, so they
                        // change once the loaded recipe reflects the toggle.
                        Icon(
                            if (recipe.isFavorite) AppIcons.favorite else AppIcons.favoriteBorder,
                            stringResource(if (recipe.isFavorite) Res.string.favorite_remove else Res.string.favorite_add),
                        )
                    }
                    IconButton(onClick = onEdit) { Icon(AppIcons.edit, stringResource(Res.string.recipe_edit)) }
                    Box {
                        IconButton(onClick = { showMenu = true }) {
                            Icon(AppIcons.moreVert, stringResource(Res.string.more_options))
                        }
                        // The menu closes on outside taps through onDismissRequest. Each item also
                        // closes it before acting.
                        DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.collection_save_to)) },
                                onClick = {
                                    showMenu = false
                                    showCollections = true
                                },
                            )
                            // onDeleted gets the title of the recipe this screen was composed
                            // with, so the title is still at hand after the record is gone.
                            DropdownMenuItem(
                                text = { Text(stringResource(Res.string.recipe_delete)) },
                                leadingIcon = { Icon(AppIcons.delete, contentDescription = null) },
                                onClick = {
                                    showMenu = false
                                    viewModel.delete { onDeleted(recipe.title) }
                                },
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        }
    }

    // The sheet gets the scaled and converted lines, so the shopping list receives the amounts as
    // shown. It closes before the add call, and the snackbar runs from the add call's callback.
    if (showShopping) {
        ShoppingSheet(
            ingredients = shown.ingredients,
            onDismiss = { showShopping = false },
            onAdd = { selected ->
                showShopping = false
                viewModel.addToShoppingList(selected) {
                    // Showing a snackbar suspends, so it is launched in the composition's
                    // coroutine scope rather than run in the callback.
                    scope.launch { showShoppingAddedSnackbar(selected, snackbarHostState, onOpenShopping) }
                }
            },
        )
    }
    // Asking for a new collection closes this sheet and opens the name dialog. Both flags are
    // saveable, so either survives recreation.
    if (showCollections) {
        CollectionsSheet(
            viewModel,
            onDismiss = { showCollections = false },
            onNewCollection = {
                showCollections = false
                nameCollection = true
            },
        )
    }
    // Confirming closes the dialog first, then asks the view model to create the named collection.
    if (nameCollection) {
        CollectionNameDialog(
            title = stringResource(Res.string.collection_new),
            confirmLabel = stringResource(Res.string.action_create),
            onConfirm = { name ->
                nameCollection = false
                viewModel.createCollection(name)
            },
            onDismiss = { nameCollection = false },
        )
    }
    // A null entry opens the sheet for a new cooking log. Saving closes it and logs the date,
    // rating and note.
    if (logCooked) {
        CookedItSheet(
            null,
            onDismiss = { logCooked = false },
            onSave = { cookedAt, rating, note ->
                logCooked = false
                viewModel.logCooked(cookedAt, rating, note)
            },
        )
    }
    // The same sheet, given the tapped entry, edits it by id. Delete closes the sheet before
    // removing the entry.
    editCooked?.let { entry ->
        CookedItSheet(
            entry,
            onDismiss = { editCooked = null },
            onSave = { cookedAt, rating, note ->
                editCooked = null
                viewModel.updateCooked(entry.id, cookedAt, rating, note)
            },
            onDelete = {
                editCooked = null
                viewModel.deleteCooked(entry.id) {
                    // The deleted entry is captured here, so the snackbar can hand it back to the
                    // view model if the user chooses to restore it.
                    scope.launch { showRestoreSnackbar(snackbarHostState, viewModel, entry) }
                }
            },
        )
    }
}

/** Title, author, description, times and tags. */
@Composable
private fun RecipeHeader(recipe: Recipe) {
    // Optional parts are simply skipped, so a recipe with only a title shows one line.
    Column(
        Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(recipe.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        recipe.author?.let {
            Text(
                stringResource(Res.string.recipe_by, it),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        recipe.description?.let { Text(it, style = MaterialTheme.typography.bodyLarge) }
        // Only the times that are present are kept, always in the order prep, cook, total.
        // Example: only cookMinutes = 30 gives one column.
        val times = listOfNotNull(
            recipe.prepMinutes?.let { Res.string.time_prep to it },
            recipe.cookMinutes?.let { Res.string.time_cook to it },
            recipe.totalMinutes?.let { Res.string.time_total to it },
        )
        // With no times at all, the row is left out entirely and leaves no empty gap.
        if (times.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                times.forEach { (label, minutes) ->
                    Column {
                        Text(
                            stringResource(label),
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Text(formatMinutes(minutes), style = MaterialTheme.typography.titleSmall)
                    }
                }
            }
        }
        // Tags wrap onto new lines through FlowRow, with 8 dp between chips both ways.
        if (recipe.tags.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                recipe.tags.forEach { tag ->
                    Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.secondaryContainer) {
                        Text(
                            tag,
                            Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                }
            }
        }
    }
}

/** Fewer and more servings, with what the amounts are scaled from and a reset once scaled. */
@Composable
private fun ServingsControl(scale: ServingsScale, onScale: (ServingsScale) -> Unit) {
    Column(Modifier.padding(horizontal = 20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(Res.string.servings),
                Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall,
            )
            // decrease and increase return null at their limits, and a null here disables the
            // matching button.
            val fewer = scale.decrease()
            val more = scale.increase()
            IconButton(
                onClick = { fewer?.let(onScale) },
                enabled = fewer != null,
                content = ComposableSingletonsRecipeScreenKt.fewerServingsIcon,
            )
            Text(
                scale.label(),
                Modifier.widthIn(min = 40.dp),
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
            )
            IconButton(
                onClick = { more?.let(onScale) },
                enabled = more != null,
                content = ComposableSingletonsRecipeScreenKt.moreServingsIcon,
            )
        }
        // The second row shows only after scaling. Without a known base it uses a generic text;
        // with a base of 4 it uses the "scaled from" plural for 4.
        if (!scale.isOriginal) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    scale.baseServings?.let { pluralStringResource(Res.plurals.servings_scaled_from, it, it) }
                        ?: stringResource(Res.string.servings_scaled),
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Reset takes whatever ServingsScale.reset returns, and the shown recipe
                // recomputes from it.
                TextButton(
                    onClick = { onScale(scale.reset()) },
                    content = ComposableSingletonsRecipeScreenKt.servingsResetLabel,
                )
            }
        }
    }
}

/** Original, metric or imperial amounts; a reset appears when they differ from the settings. */
@Composable
private fun UnitsControl(units: UnitPreference, isDefault: Boolean, onUnits: (UnitPreference?) -> Unit) {
    Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
            // One segment per UnitPreference entry. Each shape comes from its index and the entry
            // count, so the first and last get the rounded ends.
            UnitPreference.entries.forEachIndexed { index, option ->
                SegmentedButton(
                    selected = option == units,
                    onClick = { onUnits(option) },
                    shape = SegmentedButtonDefaults.itemShape(index, UnitPreference.entries.size),
                ) {
                    // The `when` has no `else`, so a new UnitPreference entry must get a label
                    // here before this compiles.
                    Text(
                        stringResource(
                            when (option) {
                                UnitPreference.Original -> Res.string.units_original
                                UnitPreference.Metric -> Res.string.units_metric
                                UnitPreference.Imperial -> Res.string.units_imperial
                            },
                        ),
                    )
                }
            }
        }
        // Example: Metric chosen and Metric default shows the rounding note with no reset.
        // Original chosen with a Metric default shows an empty text plus a reset. Original with an
        // Original default hides the row.
        if (units != UnitPreference.Original || !isDefault) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (units == UnitPreference.Original) "" else stringResource(
                        if (units == UnitPreference.Metric) Res.string.units_rounded_metric else Res.string.units_rounded,
                    ),
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Reset sends null, which makes the screen follow the settings again instead of
                // fixing a particular unit.
                if (!isDefault) {
                    TextButton(
                        onClick = { onUnits(null) },
                        content = ComposableSingletonsRecipeScreenKt.unitsResetLabel,
                    )
                }
            }
        }
    }
}

/** A section's title, with a reset of its ticks when [onReset] is given. */
@Composable
internal fun SectionTitle(title: String, onReset: (() -> Unit)?) {
    Row(
        Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 8.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            Modifier.weight(1f),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        // Without onReset the title fills the row, with no button.
        if (onReset != null) {
            TextButton(onClick = onReset, content = ComposableSingletonsRecipeScreenKt.sectionResetLabel)
        }
    }
}

/** One ingredient line with a tick; the whole row toggles it. */
@Composable
internal fun IngredientRow(text: String, isChecked: Boolean, onToggle: () -> Unit) {
    // The whole row is the toggle and carries the checkbox role. That gives a large touch target
    // and one accessibility node.
    Row(
        Modifier
            .fillMaxWidth()
            .toggleable(value = isChecked, role = Role.Checkbox, onValueChange = { onToggle() })
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onCheckedChange keeps the box itself from taking clicks, so only the row's
        // toggleable handles taps.
        Checkbox(checked = isChecked, onCheckedChange = null, Modifier.padding(12.dp))
        Text(
            text,
            color = if (isChecked) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
            textDecoration = if (isChecked) TextDecoration.LineThrough else null,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/** Ticks or unticks one ingredient position in [checkedIngredients]. */
internal class RecipeContentIngredientToggle(
    private val checkedIngredients: MutableList<Int>,
    private val index: Int,
) : () -> Unit {
    /**
     * Kotlin's `remove` on a MutableList<Int> removes by value, not by position. Example: with [2,
     * 5], toggling 5 gives [2] and toggling 3 gives [2, 3]. Order follows tap order, not list
     * order.
     */
    override fun invoke() {
        if (index in checkedIngredients) checkedIngredients.remove(index) else checkedIngredients.add(index)
    }
}

/** One numbered step; tapping marks it done or not done. */
@Composable
private fun StepRow(number: Int, text: String, isDone: Boolean, onToggle: () -> Unit) {
    // The click label reads "mark done" or "mark not done", and the toggleable state tells
    // accessibility services whether the step is done.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = stringResource(if (isDone) Res.string.step_mark_not_done else Res.string.step_mark_done),
                role = Role.Checkbox,
                onClick = onToggle,
            )
            .semantics { toggleableState = ToggleableState(isDone) }
            .padding(horizontal = 20.dp, vertical = 10.dp),
    ) {
        // The fixed 32 dp width lines up the step texts whether the number has one digit or two.
        Text(
            "$number",
            Modifier.width(32.dp),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text,
            color = if (isDone) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
            textDecoration = if (isDone) TextDecoration.LineThrough else null,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/** Picks which of the shown ingredients go on the shopping list; all are chosen at first. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ShoppingSheet(ingredients: List<String>, onDismiss: () -> Unit, onAdd: (List<String>) -> Unit) {
    // Everything starts chosen, e.g. 5 ingredients give [0, 1, 2, 3, 4]. The choice survives
    // recreation through indexListSaver.
    val chosen = rememberSaveable(saver = indexListSaver) { ingredients.indices.toList().toMutableStateList() }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(bottom = 16.dp)) {
            Text(
                stringResource(Res.string.shopping_add),
                Modifier.padding(horizontal = 24.dp),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            Text(
                stringResource(Res.string.shopping_add_hint),
                Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // A weight with fill = false lets a long list shrink and scroll while the title and
            // the add button stay on screen.
            Column(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
                ingredients.forEachIndexed { index, line ->
                    IngredientRow(line, index in chosen, RecipeContentIngredientToggle(chosen, index))
                }
            }
            Button(
                onClick = { onAdd(chosen.sorted().map(ingredients::get)) },
                enabled = chosen.isNotEmpty(),
                modifier = Modifier.align(Alignment.End).padding(horizontal = 24.dp, vertical = 8.dp),
            ) {
                // The label counts the chosen lines and uses that same count for the plural form.
                Text(pluralStringResource(Res.plurals.shopping_add_items, chosen.size, chosen.size))
            }
        }
    }
}

/** Puts the recipe in or out of each collection; [onNewCollection] asks for a new one's name. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CollectionsSheet(viewModel: RecipeViewModel, onDismiss: () -> Unit, onNewCollection: () -> Unit) {
    // The sheet lists every collection, taken live from the view model.
    val collections by viewModel.collections.collectAsStateWithLifecycle()
    // Collected while the sheet is open, so setInCollection works from the current membership.
    val memberOf by viewModel.memberOf.collectAsStateWithLifecycle()
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().navigationBarsPadding().padding(bottom = 16.dp)) {
            Text(
                stringResource(Res.string.collection_save_to),
                Modifier.padding(horizontal = 24.dp),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            // The empty message is shown and the "new collection" button below still appears, so a
            // first collection can be made here.
            if (collections.isEmpty()) {
                Text(
                    stringResource(Res.string.collection_save_to_empty),
                    Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Collections reuse the ingredient row as a checkbox line. A tap passes the opposite
            // of the current membership, e.g. a collection it is in gets false.
            collections.forEach { collection ->
                IngredientRow(collection.name, collection.id in memberOf) {
                    viewModel.setInCollection(collection.id, collection.id !in memberOf)
                }
            }
            TextButton(
                onClick = onNewCollection,
                modifier = Modifier.padding(horizontal = 12.dp),
                content = ComposableSingletonsRecipeScreenKt.newCollectionContent,
            )
        }
    }
}

/** The recipe with its ingredient and step amounts scaled by [factor]; 1 leaves it as it is. */
fun Recipe.scaledBy(factor: Double): Recipe = if (factor == 1.0) this else copy(
    ingredients = ingredients.map { IngredientScaler.scale(it, factor) },
    instructions = instructions.map { section ->
        section.copy(steps = section.steps.map { IngredientScaler.scaleStep(it, factor, ingredients) })
    },
)

/** The recipe with its amounts converted to [units]; Original keeps the recipe's own units. */
fun Recipe.withUnits(units: UnitPreference): Recipe {
    // Original returns early from inside the `when`, so no copy is made and no conversion runs.
    val system = when (units) {
        UnitPreference.Original -> return this
        UnitPreference.Metric -> MeasurementSystem.Metric
        UnitPreference.Imperial -> MeasurementSystem.Imperial
    }
    // Both the ingredient lines and every step's text go through the same converter with the
    // chosen system.
    return copy(
        ingredients = ingredients.map { UnitConverter.convert(it, system) },
        instructions = instructions.map { section ->
            section.copy(steps = section.steps.map { UnitConverter.convert(it, system) })
        },
    )
}
