/*
 * Keeps fixed pieces of recipe-screen UI as object-level lambdas, so each one is created once when
 * the object initializes and is then reused wherever it is passed. The receiver type of each
 * lambda decides where it fits: RowScope ones fit row content slots such as button bodies, the
 * AnimatedVisibilityScope one fits animated-visibility content, and the LazyItemScope ones fit
 * lazy list items. All text is looked up through stringResource while composing, so labels follow
 * the current resource locale. None of them reads or holds state.
 */
package com.belbevan.letsgetcookit.ui.recipe

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.cook_history
import com.belbevan.letsgetcookit.resources.cook_history_empty
import com.belbevan.letsgetcookit.resources.cook_start
import com.belbevan.letsgetcookit.resources.collection_new
import com.belbevan.letsgetcookit.resources.recipe_gone_back
import com.belbevan.letsgetcookit.resources.recipe_view_original
import com.belbevan.letsgetcookit.resources.reset
import com.belbevan.letsgetcookit.resources.servings_fewer
import com.belbevan.letsgetcookit.resources.servings_more
import com.belbevan.letsgetcookit.resources.shopping_add
import com.belbevan.letsgetcookit.ui.AppIcons
import org.jetbrains.compose.resources.stringResource

// Shared, state-free composable contents used by the recipe screen's buttons and list items.
internal object ComposableSingletonsRecipeScreenKt {
    internal val goBackLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(Res.string.recipe_gone_back),
        )
    }

    /**
     * Draws a 20dp icon, an 8dp gap and titleSmall text, which is larger than the 18dp icons in
     * the other icon-and-text rows; the icon has a null description because the text beside it
     * already names the action.
     */
    internal val startCookingContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = AppIcons.restaurant,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        Text(
            text = stringResource(Res.string.cook_start),
            style = MaterialTheme.typography.titleSmall,
        )
    }

    /**
     * Shows the same reset string as unitsResetLabel and servingsResetLabel, but each is a
     * separate value, so changing one leaves the other two as they are.
     */
    internal val sectionResetLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(Res.string.reset),
        )
    }

    /**
     * Uses the same 18dp icon, 8dp gap and text layout as newCollectionContent and
     * viewOriginalContent; keep them in step if that spacing changes.
     */
    internal val addToShoppingContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = AppIcons.addShoppingCart,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        Text(
            text = stringResource(Res.string.shopping_add),
        )
    }

    internal val unitsResetLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(Res.string.reset),
        )
    }

    /**
     * Draws a full-width strip as tall as the top status-bar inset, filled with the theme
     * background colour; where that inset is zero, the strip has no height.
     */
    internal val statusBarBackground: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Spacer(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .background(MaterialTheme.colorScheme.background),
        )
    }

    /**
     * Composes nothing, for use where a title lambda is required but no title should show.
     */
    internal val emptyTitle: @Composable (() -> Unit) = {
    }

    /**
     * Shows only an icon, so its content description is the only label a screen reader can
     * announce for it.
     */
    internal val fewerServingsIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = AppIcons.remove,
            contentDescription = stringResource(Res.string.servings_fewer),
        )
    }

    /**
     * As with fewerServingsIcon, the description string is the button's only accessible label.
     */
    internal val moreServingsIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = AppIcons.add,
            contentDescription = stringResource(Res.string.servings_more),
        )
    }

    internal val servingsResetLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(Res.string.reset),
        )
    }

    /**
     * Passes null as the second argument of SectionTitle.
     */
    internal val cookHistoryTitle: @Composable (LazyItemScope.() -> Unit) = {
        SectionTitle(
            stringResource(Res.string.cook_history),
            null,
        )
    }

    /**
     * Uses 20dp horizontal padding and the muted onSurfaceVariant colour for the message shown
     * when the cook history has no entries.
     */
    internal val cookHistoryEmptyText: @Composable (LazyItemScope.() -> Unit) = {
        Text(
            text = stringResource(Res.string.cook_history_empty),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    internal val newCollectionContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = AppIcons.add,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        Text(
            text = stringResource(Res.string.collection_new),
        )
    }

    /**
     * Pairs the openInNew icon with the view-original text in the shared 18dp icon layout.
     */
    internal val viewOriginalContent: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = AppIcons.openInNew,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        Text(
            text = stringResource(Res.string.recipe_view_original),
        )
    }
}
