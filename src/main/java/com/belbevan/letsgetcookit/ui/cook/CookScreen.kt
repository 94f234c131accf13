/*
 * Renders cooking mode for one recipe from two CookViewModel flows: the UI state (loading, not
 * found, or a ready plan) and the list of timers. When the plan is ready, a horizontal pager shows
 * an ingredients checklist when the recipe has ingredients, then one page per step, then a done
 * page. CookContent computes the page count and the step-page offset once and hands them to both
 * the pager body and pageLabel, so those two mappings must agree. Step pages start timers through
 * the view model, the timer strip re-reads the clock while any timer runs, and the done page opens
 * a sheet to log the cook.
 */
package com.belbevan.letsgetcookit.ui.cook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.belbevan.letsgetcookit.recipe.StepTime
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.back
import com.belbevan.letsgetcookit.resources.close
import com.belbevan.letsgetcookit.resources.cook_back_to_recipe
import com.belbevan.letsgetcookit.resources.cook_done
import com.belbevan.letsgetcookit.resources.cook_enjoy
import com.belbevan.letsgetcookit.resources.cook_for_this_step
import com.belbevan.letsgetcookit.resources.cook_get_ready
import com.belbevan.letsgetcookit.resources.cook_history_empty
import com.belbevan.letsgetcookit.resources.cook_history_log
import com.belbevan.letsgetcookit.resources.cook_history_saved
import com.belbevan.letsgetcookit.resources.cook_step_of
import com.belbevan.letsgetcookit.resources.ingredients
import com.belbevan.letsgetcookit.resources.next
import com.belbevan.letsgetcookit.resources.recipe_gone
import com.belbevan.letsgetcookit.resources.timer_add_minute
import com.belbevan.letsgetcookit.resources.timer_cancel
import com.belbevan.letsgetcookit.resources.timer_done
import com.belbevan.letsgetcookit.resources.timer_pause
import com.belbevan.letsgetcookit.resources.timer_resume
import com.belbevan.letsgetcookit.resources.timer_start
import com.belbevan.letsgetcookit.resources.timer_stop
import com.belbevan.letsgetcookit.timers.CookTimer
import com.belbevan.letsgetcookit.ui.AppIcons
import com.belbevan.letsgetcookit.ui.DurationWords
import com.belbevan.letsgetcookit.ui.KeepScreenOn
import com.belbevan.letsgetcookit.ui.cooklog.CookedItSheet
import com.belbevan.letsgetcookit.ui.durationWords
import com.belbevan.letsgetcookit.ui.rememberNotificationPermissionRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Clock
import org.jetbrains.compose.resources.stringResource

/** Saver for the gathered-ingredient indices. */
private val intListSaver: Saver<MutableList<Int>, Any> =
    listSaver(save = { it.toList() }, restore = { it.toMutableStateList() })

/**
 * Cooking mode: pages through the ingredients, each step and a done page,
 * with a strip of the running timers. The screen stays on meanwhile.
 */
@Composable
fun CookScreen(viewModel: CookViewModel, onClose: () -> Unit) {
    // Binding the state to a delegated property means every new emission recomposes the when
    // below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Timers come from their own flow, separate from uiState, and are only used once the state is
    // Ready.
    val timers by viewModel.timers.collectAsStateWithLifecycle()
    // Called unconditionally, so the keep-on request also covers the Loading and NotFound states.
    KeepScreenOn(true)
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // Copying the delegated uiState into a local val lets the Ready branch smart-cast and read
        // plan, because delegated properties cannot be smart-cast.
        when (val state = uiState) {
            CookUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // The only action here is onClose, the same callback the ready screen uses for its
            // back icon and its final button.
            CookUiState.NotFound -> Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(Res.string.recipe_gone),
                    style = MaterialTheme.typography.titleMedium,
                )
                TextButton(onClick = onClose) { Text(stringResource(Res.string.close)) }
            }
            is CookUiState.Ready -> CookContent(state.plan, timers, viewModel, onClose)
        }
    }
}

/**
 * Stacks a top bar, a progress bar, the pager, an optional timer strip and page buttons. Page
 * indices below firstStepPage are the ingredients page, the next plan.steps.size indices are
 * steps, and the last index is the done page.
 */
@Composable
private fun CookContent(
    plan: CookPlan,
    timers: List<CookTimer>,
    model: CookViewModel,
    onClose: () -> Unit,
) {
    // firstStepPage is 1 when the ingredients page is present and 0 otherwise. Subtracting it from
    // a page index gives the step index.
    val firstStepPage = if (plan.recipe.ingredients.isEmpty()) 0 else 1
    // Example: 4 ingredients and 3 steps give page 0 for ingredients, pages 1–3 for steps and page
    // 4 for done, so 5 pages. With no ingredients the steps are pages 0–2 and done is page 3, so 4
    // pages.
    val pageCount = firstStepPage + plan.steps.size + 1
    // rememberPagerState keeps the current page across recompositions and saves it with the
    // instance state. The page count itself is read from this composition's plan.
    val pagerState = rememberPagerState(pageCount = { pageCount })
    // Needed because animateScrollToPage suspends and the page buttons call it from click
    // handlers.
    val scope = rememberCoroutineScope()
    // Invoked just before each timer start, so any permission prompt appears together with the
    // timer request.
    val requestNotificationPermission = rememberNotificationPermissionRequest()
    // Holds the positions of ticked rows in plan.recipe.ingredients. It lives here rather than in
    // IngredientsPage so ticks outlast that page leaving the composition when the pager moves
    // away, and the saver keeps them across configuration changes.
    val gathered = rememberSaveable(saver = intListSaver) { mutableStateListOf<Int>() }

    // Only the top inset is applied here. The bottom navigation-bar inset is added by PageButtons.
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().padding(start = 4.dp, top = 4.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This icon leaves cooking mode altogether, whereas the Back button at the bottom
            // moves back one page.
            IconButton(onClick = onClose) { Icon(AppIcons.back, stringResource(Res.string.back)) }
            Text(
                plan.recipe.title,
                Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Progress is (currentPage + 1) / pageCount, so it is never zero. Example: page 0 of 5
        // reads 0.2 and the done page reads 1.0.
        LinearProgressIndicator(
            progress = { (pagerState.currentPage + 1f) / pageCount },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
        )
        // weight(1f) gives the pager whatever height remains after the bars, the strip and the
        // buttons.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f).fillMaxWidth(),
        ) { page ->
            when {
                // This three-way split mirrors pageLabel; change both together if the page layout
                // changes.
                page < firstStepPage -> IngredientsPage(plan.recipe.ingredients, gathered)
                page - firstStepPage < plan.steps.size -> {
                    val step = plan.steps[page - firstStepPage]
                    // The lambda captures this step, so the view model receives the step together
                    // with the tapped StepTime.
                    StepPage(
                        step = step,
                        onStartTimer = { time ->
                            requestNotificationPermission()
                            model.startTimer(step, time)
                        },
                    )
                }
                else -> DonePage(
                    logged = model.loggedCooked,
                    onLog = model::logCooked,
                    onClose = onClose,
                )
            }
        }
        // With no timers the strip is left out and the pager takes its height.
        if (timers.isNotEmpty()) {
            TimerStrip(
                timers = timers,
                onPause = model::pause,
                onResume = model::resume,
                onAddMinute = model::addMinute,
                onDismiss = model::dismiss,
            )
        }
        // Follows pagerState.currentPage, so the label changes during a swipe as well as after a
        // button press.
        val label = pageLabel(pagerState.currentPage, firstStepPage, plan.steps.size)
        // PageButtons disables its buttons at either end, which keeps the requested page within 0
        // to pageCount − 1.
        PageButtons(
            state = pagerState,
            label = label,
            onPage = { page -> scope.launch { pagerState.animateScrollToPage(page) } },
        )
    }
}

/**
 * Uses the same index split as the pager body. Example: with ingredients and 3 steps, page 2 gives
 * step 2 − 1 + 1 = 2 of 3, and page 4 gives the done label.
 */
@Composable
private fun pageLabel(page: Int, firstStepPage: Int, stepCount: Int): String = when {
    page < firstStepPage -> stringResource(Res.string.ingredients)
    // The displayed step number is 1-based while the computed step index is 0-based.
    page - firstStepPage < stepCount ->
        stringResource(
            Res.string.cook_step_of,
            page - firstStepPage + 1,
            stepCount,
        )
    else -> stringResource(Res.string.cook_done)
}

/**
 * Both buttons and their enabled checks read the live PagerState, so they stay in step with
 * swipes.
 */
@Composable
private fun PageButtons(
    state: PagerState,
    label: String,
    onPage: (Int) -> Unit,
) {
    // The click lambdas use the page read at the last composition and move one page from it.
    val page = state.currentPage
    Row(
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Disabled on page 0, so onPage is never asked for page −1.
        OutlinedButton(
            onClick = { onPage(page - 1) },
            enabled = page > 0,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
        ) {
            Icon(AppIcons.back, contentDescription = null, Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(Res.string.back))
        }
        // weight(1f) lets the label take the spare width, so both buttons keep their natural size.
        Text(
            label,
            Modifier.weight(1f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Disabled on the last page (done), so onPage never receives pageCount.
        Button(
            onClick = { onPage(page + 1) },
            enabled = page < state.pageCount - 1,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
        ) {
            Text(stringResource(Res.string.next))
            Spacer(Modifier.width(8.dp))
            // The icons carry no description because the text beside them already labels the
            // button.
            Icon(AppIcons.forward, contentDescription = null, Modifier.size(18.dp))
        }
    }
}

/**
 * The caller owns gathered. This page only adds or removes ingredient positions in it.
 */
@Composable
private fun IngredientsPage(ingredients: List<String>, gathered: MutableList<Int>) {
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(
            stringResource(Res.string.cook_get_ready),
            Modifier.padding(8.dp),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        // Rows are identified by position, so two identical ingredient strings are ticked
        // independently.
        ingredients.forEachIndexed { index, ingredient ->
            val checked = gathered.contains(index)
            // toggleable makes the whole row the tap target and reports it to accessibility as a
            // checkbox. Kotlin's remove(Int) on a MutableList<Int> removes that value, not the
            // element at that position (positional removal is removeAt), which is what an index
            // list needs here.
            Row(
                Modifier
                    .fillMaxWidth()
                    .toggleable(
                        value = checked,
                        role = Role.Checkbox,
                        onValueChange = { value ->
                            if (value) gathered.add(index) else gathered.remove(index)
                        },
                    )
                    .padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null onCheckedChange leaves clicks to the row's toggleable, so one tap toggles
                // exactly once.
                Checkbox(checked = checked, onCheckedChange = null, Modifier.padding(12.dp))
                // Ticked ingredients are dimmed and struck through; unticked ones use the normal
                // onSurface colour.
                Text(
                    ingredient,
                    color = if (checked) MaterialTheme.colorScheme.onSurfaceVariant
                    else MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Normal,
                    textDecoration = if (checked) TextDecoration.LineThrough else null,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

/**
 * Shows the optional section name, the instruction text with each duration as a link, one start
 * button per duration, and the ingredients used in this step.
 */
@Composable
private fun StepPage(step: CookStep, onStartTimer: (StepTime) -> Unit) {
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 8.dp),
    ) {
        // The section header appears only when sectionName is non-null.
        step.sectionName?.let { section ->
            Text(
                section,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Spacer(Modifier.height(12.dp))
        // The instruction text, with every detected duration as a tappable
        // span that starts its timer.
        val durationStyle = TextLinkStyles(
            SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            ),
        )
        // Walks step.times in list order: copy the plain text up to a time's range, wrap the range
        // in a link, then move the cursor past it. substring requires the ranges to lie within the
        // text, be ordered by start and not overlap. Example: in "Bake 20 minutes" with range
        // 5..14, this appends "Bake ", then links "20 minutes", and the cursor becomes 15.
        val annotated = buildAnnotatedString {
            var cursor = 0
            step.times.forEach { time ->
                append(step.text.substring(cursor, time.range.first))
                withLink(
                    LinkAnnotation.Clickable("timer-${time.range.first}", styles = durationStyle) {
                        onStartTimer(time)
                    },
                ) { append(step.text.substring(time.range)) }
                // IntRange.last is inclusive, so the next plain text begins one past it.
                cursor = time.range.last + 1
            }
            // Appends the text after the last duration. When there are no durations, this is the
            // whole text.
            append(step.text.substring(cursor))
        }
        // Uses the headlineSmall size with headlineMedium's taller line height to spread the lines
        // further apart.
        Text(annotated, style = MaterialTheme.typography.headlineSmall.copy(lineHeight = MaterialTheme.typography.headlineMedium.lineHeight))
        if (step.times.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            // One button per duration, in the same order as the links in the text.
            step.times.forEach { time ->
                FilledTonalButton(
                    onClick = { onStartTimer(time) },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 14.dp),
                ) {
                    Icon(AppIcons.timer, contentDescription = null, Modifier.size(20.dp))
                    Spacer(Modifier.width(8.dp))
                    // formatDuration builds the duration phrase from localized unit words, and the
                    // phrase is placed into the timer_start string.
                    Text(
                        stringResource(
                            Res.string.timer_start,
                            formatDuration(time.seconds, durationWords()),
                        ),
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }
        }
        // The ingredients box appears only when the step lists any ingredients.
        if (step.ingredients.isNotEmpty()) {
            Spacer(Modifier.height(20.dp))
            Surface(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = MaterialTheme.colorScheme.surfaceContainer,
            ) {
                Column(Modifier.padding(16.dp)) {
                    Text(
                        stringResource(Res.string.cook_for_this_step),
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    Spacer(Modifier.height(6.dp))
                    step.ingredients.forEach { ingredient ->
                        Row(Modifier.padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                            // A small filled circle serves as the bullet for each ingredient.
                            Box(
                                Modifier
                                    .size(6.dp)
                                    .background(MaterialTheme.colorScheme.primary, CircleShape),
                            )
                            Spacer(Modifier.width(10.dp))
                            Text(ingredient, style = MaterialTheme.typography.bodyLarge)
                        }
                    }
                }
            }
        }
        // Leaves space after the last item so scrolled content does not end flush against the
        // timer strip or the buttons.
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * The final page offers to log the cook when logged is false, and always offers a way back to the
 * recipe.
 */
@Composable
private fun DonePage(
    logged: Boolean,
    onLog: (dateMillis: Long, rating: Int?, notes: String?) -> Unit,
    onClose: () -> Unit,
) {
    // rememberSaveable keeps an open sheet open across configuration changes.
    var showSheet by rememberSaveable { mutableStateOf(false) }
    if (showSheet) {
        // onSave closes the sheet first and then forwards the chosen epoch millis, the optional
        // rating and the optional notes to onLog.
        CookedItSheet(
            null,
            onDismiss = { showSheet = false },
            onSave = { epoch, rating, notes ->
                showSheet = false
                onLog(epoch, rating, notes)
            },
        )
    }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            AppIcons.restaurant,
            contentDescription = null,
            Modifier.size(56.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(Res.string.cook_enjoy),
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(24.dp))
        // When logged is true, a confirmation replaces the log prompt, so the log button only
        // shows while logged is false.
        if (logged) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    AppIcons.check,
                    contentDescription = null,
                    Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    stringResource(Res.string.cook_history_saved),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            Text(
                stringResource(Res.string.cook_history_empty),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(12.dp))
            OutlinedButton(onClick = { showSheet = true }) {
                Icon(AppIcons.calendar, contentDescription = null, Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(stringResource(Res.string.cook_history_log))
            }
        }
        Spacer(Modifier.height(12.dp))
        // Leaves through onClose, the same exit as the top bar's back icon.
        Button(onClick = onClose) { Text(stringResource(Res.string.cook_back_to_recipe)) }
    }
}

/**
 * Lays out one card per timer in a horizontal row, and every card shares a single now value.
 */
@Composable
private fun TimerStrip(
    timers: List<CookTimer>,
    onPause: (CookTimer) -> Unit,
    onResume: (CookTimer) -> Unit,
    onAddMinute: (CookTimer) -> Unit,
    onDismiss: (CookTimer) -> Unit,
) {
    // While any timer runs, refresh the clock every 200 ms so the read-outs
    // count down; the loop ends once none is running.
    val anyRunning = timers.any { it.isRunning }
    // produceState restarts its producer whenever anyRunning changes. Example: starting the first
    // timer flips anyRunning to true and launches the 200 ms loop; pausing the last running one
    // relaunches the producer, which sets now once and then exits.
    val now by produceState(nowMillis(), anyRunning) {
        // Set before the loop so the clock is refreshed even when the loop will not run.
        value = nowMillis()
        while (anyRunning) {
            delay(200)
            value = nowMillis()
        }
    }
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keying by id lets each card keep its item identity when timers are added, removed or
        // reordered.
        items(timers, key = { it.id }) { timer ->
            TimerCard(timer, now, onPause, onResume, onAddMinute, onDismiss)
        }
    }
}

/**
 * A finished timer switches the card to error-container colours, changes the dismiss description,
 * shows the done text instead of a countdown, and hides pause/resume.
 */
@Composable
internal fun TimerCard(
    timer: CookTimer,
    now: Long,
    onPause: (CookTimer) -> Unit,
    onResume: (CookTimer) -> Unit,
    onAddMinute: (CookTimer) -> Unit,
    onDismiss: (CookTimer) -> Unit,
) {
    val finished = timer.isFinished
    val contentColor = if (finished) MaterialTheme.colorScheme.onErrorContainer
    else MaterialTheme.colorScheme.onSecondaryContainer
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = if (finished) MaterialTheme.colorScheme.errorContainer
        else MaterialTheme.colorScheme.secondaryContainer,
        contentColor = contentColor,
    ) {
        Column(Modifier.padding(start = 14.dp, top = 8.dp, end = 4.dp, bottom = 4.dp).width(200.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    timer.label,
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.labelMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The same dismiss callback serves both cases. Only its description changes: stop
                // when finished, cancel otherwise.
                IconButton(onClick = { onDismiss(timer) }, Modifier.size(32.dp)) {
                    Icon(
                        AppIcons.close,
                        contentDescription = stringResource(
                            if (finished) Res.string.timer_stop else Res.string.timer_cancel,
                        ),
                        Modifier.size(18.dp),
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The remaining time is computed against the strip's shared now, which advances
                // only while some timer runs.
                Text(
                    if (finished) stringResource(Res.string.timer_done)
                    else formatClock(timer.remainingMillis(now)),
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                )
                // Adding a minute is offered on finished timers too.
                TextButton(onClick = { onAddMinute(timer) }) {
                    Text(stringResource(Res.string.timer_add_minute), color = contentColor)
                }
                // A single button toggles between pause and resume depending on isRunning, and it
                // is hidden once the timer has finished.
                if (!finished) {
                    IconButton(onClick = {
                        if (timer.isRunning) onPause(timer) else onResume(timer)
                    }) {
                        Icon(
                            if (timer.isRunning) AppIcons.pause else AppIcons.playArrow,
                            contentDescription = stringResource(
                                if (timer.isRunning) Res.string.timer_pause else Res.string.timer_resume,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns wall-clock epoch milliseconds. Both the initial value and each refresh of the strip's
 * now come from here.
 */
private fun nowMillis(): Long = Clock.System.now().toEpochMilliseconds()

/** "m:ss", or "h:mm:ss" past an hour. Rounds UP so a live countdown never reads 0:00 early. */
fun formatClock(millis: Long): String {
    // Pads to at least two digits and never truncates. Below, it only receives minutes and seconds
    // under 60.
    fun two(value: Long): String = value.toString().padStart(2, '0')

    // Ceiling division for non-negative millis: 0 → 0, 1 → 1, 1000 → 1, 1001 → 2 seconds.
    val total = (millis + 999) / 1000
    // Example: 3,725,000 ms gives total 3725, so h = 1, m = 2, s = 5, which reads "1:02:05".
    val h = total / 3600
    val m = total % 3600 / 60
    val s = total % 60
    // Minutes are not padded when there are no hours. Example: 65 s reads "1:05", and 59,001 ms
    // rounds up to 60 s and reads "1:00".
    return if (h > 0) "$h:${two(m)}:${two(s)}" else "$m:${two(s)}"
}

/** Joins the non-zero hours, minutes and seconds, each followed by its unit word. */
fun formatDuration(seconds: Int, words: DurationWords): String {
    // Example: 5400 s gives h = 1, m = 30, s = 0, so only the hours and minutes parts appear.
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    // When seconds is 0, every part is null and the result is an empty string. The unit word is
    // the same for every count, e.g. 1 and 2 hours both use words.hours.
    return listOfNotNull(
        if (h > 0) "$h ${words.hours}" else null,
        if (m > 0) "$m ${words.minutes}" else null,
        if (s > 0) "$s ${words.seconds}" else null,
    ).joinToString(" ")
}
