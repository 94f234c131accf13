/*
 * Turns one stored recipe into a live cooking-mode state and wraps the shared countdown timers for
 * that recipe. The repository's recipe stream is scaled, converted to the chosen units and
 * flattened by plan into numbered steps, then exposed as uiState, which starts at Loading.
 * startTimer reads the current Ready plan to label a timer, and the other timer calls pass a timer
 * id straight to CookTimers. logCooked writes to the optional cooking log and records that it did.
 */
package com.belbevan.letsgetcookit.ui.cook

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbevan.letsgetcookit.data.CookLogRepository
import com.belbevan.letsgetcookit.data.Recipe
import com.belbevan.letsgetcookit.data.RecipeRepository
import com.belbevan.letsgetcookit.recipe.StepIngredients
import com.belbevan.letsgetcookit.recipe.StepTime
import com.belbevan.letsgetcookit.recipe.StepTimes
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.timer_label
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.timers.CookTimer
import com.belbevan.letsgetcookit.timers.CookTimers
import com.belbevan.letsgetcookit.ui.loadDurationWords
import com.belbevan.letsgetcookit.ui.recipe.scaledBy
import com.belbevan.letsgetcookit.ui.recipe.withUnits
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * Drives cooking mode for one recipe, scaled by [scale] and converted to the
 * chosen [units] before it is turned into a step plan.
 */
class CookViewModel(
    private val recipeId: String,
    scale: Double,
    units: UnitPreference,
    repository: RecipeRepository,
    private val cookTimers: CookTimers,
    private val cookLog: CookLogRepository? = null,
) : ViewModel() {

    /**
     * Set to true only when a log exists, before the write has finished.
     */
    var loggedCooked by mutableStateOf(false)
        private set

    /** Records a "cooked it" entry in the cooking log; does nothing without a log. */
    fun logCooked(cookedAt: Long, rating: Int?, note: String?) {
        // Without a log the call returns early, so loggedCooked stays false.
        val log = cookLog ?: return
        loggedCooked = true
        viewModelScope.launch { log.log(recipeId, cookedAt, rating, note) }
    }

    /**
     * The upstream is collected only while uiState has subscribers, and it keeps running for 5
     * seconds after the last one leaves, so a brief gap does not restart the recipe query.
     */
    val uiState: StateFlow<CookUiState> = repository.observeRecipe(recipeId)
        .map { recipe ->
            if (recipe != null) {
                // Scaling comes before unit conversion, and the plan is built from the converted
                // recipe, so step ingredients show the converted amounts.
                CookUiState.Ready(plan(recipe.scaledBy(scale).withUnits(units)))
            } else {
                CookUiState.NotFound
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = CookUiState.Loading,
        )

    /** Live timers. */
    val timers: StateFlow<List<CookTimer>> = cookTimers.timers

    /** Starts a countdown from a parsed step time, labelled with the step number and duration. */
    fun startTimer(step: CookStep, time: StepTime) {
        // Reads the state as it is now, so the call does nothing while it is Loading or NotFound.
        val recipe = (uiState.value as? CookUiState.Ready)?.plan?.recipe ?: return
        // A recipe without a title starts no timer.
        val recipeTitle = recipe.title ?: return
        // Launched because getString suspends while it resolves the label.
        viewModelScope.launch {
            cookTimers.start(
                label = getString(
                    Res.string.timer_label,
                    step.number,
                    formatDuration(time.seconds, loadDurationWords()),
                ),
                seconds = time.seconds,
                recipeId = recipeId,
                recipeTitle = recipeTitle,
            )
        }
    }

    fun pause(timer: CookTimer) = cookTimers.pause(timer.id)

    fun resume(timer: CookTimer) = cookTimers.resume(timer.id)

    /**
     * Extends the timer by 60 seconds.
     */
    fun addMinute(timer: CookTimer) = cookTimers.add(timer.id, 60)

    fun dismiss(timer: CookTimer) = cookTimers.dismiss(timer.id)

    companion object {
        /**
         * Flattens sectioned instructions into ordered [CookStep]s with a
         * running number. Each step carries the ingredients it uses.
         */
        fun plan(recipe: Recipe): CookPlan {
            // The counter is shared by all sections, so numbering continues across them: sections
            // of 2 and 3 steps give steps 1 to 5.
            var number = 0
            // StepIngredients.forStep returns indexes into recipe.ingredients, which are mapped
            // back to the ingredients themselves.
            val steps = recipe.instructions.flatMap { section ->
                section.steps.map { text ->
                    number++
                    CookStep(
                        number = number,
                        sectionName = section.name,
                        text = text,
                        ingredients = StepIngredients.forStep(text, recipe.ingredients)
                            .map { recipe.ingredients[it] },
                        times = StepTimes.find(text),
                    )
                }
            }
            // The plan keeps the recipe so that startTimer can read its title.
            return CookPlan(recipe = recipe, steps = steps)
        }
    }
}
