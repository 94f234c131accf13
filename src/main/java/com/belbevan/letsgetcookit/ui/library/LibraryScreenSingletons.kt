/*
 * Keeps the library screen's fixed slot content for the floating button, shopping-list badge,
 * search field and filter chips as object properties, so callers pass the same lambda instance
 * every time instead of building a new one. The stringResource lookups inside the lambdas run only
 * when each lambda is invoked during composition, not when the object is initialized, so the text
 * follows the current resources.
 */
package com.belbevan.letsgetcookit.ui.library

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.add_recipe
import com.belbevan.letsgetcookit.resources.clear_search
import com.belbevan.letsgetcookit.resources.favorites
import com.belbevan.letsgetcookit.resources.library_search_hint
import com.belbevan.letsgetcookit.resources.selected
import com.belbevan.letsgetcookit.resources.shopping_list
import com.belbevan.letsgetcookit.ui.AppIcons

import org.jetbrains.compose.resources.stringResource

/**
 * Constant composable lambdas of the library screen, each created once.
 */
internal object LibraryScreenSingletons {
    /**
     * A null content description makes the icon decorative, so accessibility services do not
     * announce it.
     */
    val fabIcon: @Composable () -> Unit = { Icon(AppIcons.add, null) }

    val fabText: @Composable () -> Unit = { Text(stringResource(Res.string.add_recipe)) }

    /**
     * The BoxScope receiver lets this be passed to a slot that is declared with a BoxScope
     * receiver; the icon carries its own label.
     */
    val shoppingListBadgeContent: @Composable BoxScope.() -> Unit = {
        Icon(AppIcons.shoppingCart, stringResource(Res.string.shopping_list))
    }

    val searchPlaceholder: @Composable () -> Unit = {
        Text(stringResource(Res.string.library_search_hint))
    }

    /**
     * A null description keeps this leading icon silent for accessibility services.
     */
    val searchLeadingIcon: @Composable () -> Unit = { Icon(AppIcons.search, null) }

    /**
     * This icon has a description, unlike the leading search icon, so accessibility services can
     * announce it.
     */
    val clearSearchIcon: @Composable () -> Unit = {
        Icon(AppIcons.close, stringResource(Res.string.clear_search))
    }

    val favoritesChipLabel: @Composable () -> Unit = { Text(stringResource(Res.string.favorites)) }

    /**
     * A description is set so that a screen reader announces the check mark.
     */
    val filterChipSelectedIcon: @Composable () -> Unit = {
        Icon(AppIcons.check, stringResource(Res.string.selected))
    }

    /**
     * A grid item whose Spacer is 88dp tall plus the navigation-bar inset, because
     * the padding is applied before the height. With a 48dp inset it takes 136dp below the items
     * before it.
     */
    val bottomSpacer: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding().height(88.dp))
    }
}
