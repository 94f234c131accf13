/*
 * Maps each RecipeSort value to the string resource naming it in the sort menu. The `when` has no
 * `else`, so a new RecipeSort value will not compile until it gets a label here.
 */
package com.belbevan.letsgetcookit.ui.library

import com.belbevan.letsgetcookit.data.RecipeSort
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.sort_most_cooked
import com.belbevan.letsgetcookit.resources.sort_newest
import com.belbevan.letsgetcookit.resources.sort_not_made_in_a_while
import com.belbevan.letsgetcookit.resources.sort_quickest
import com.belbevan.letsgetcookit.resources.sort_title
import org.jetbrains.compose.resources.StringResource

/** The text naming this order in the sort menu. */
internal val RecipeSort.label: StringResource
    get() = when (this) {
        RecipeSort.Newest -> Res.string.sort_newest
        RecipeSort.Title -> Res.string.sort_title
        RecipeSort.Quickest -> Res.string.sort_quickest
        RecipeSort.MostCooked -> Res.string.sort_most_cooked
        RecipeSort.NotMadeInAWhile -> Res.string.sort_not_made_in_a_while
    }
