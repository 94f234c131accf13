/*
 * Defines composable lambdas as top-level values, so each is one shared instance, for icons,
 * labels, an empty-state message and a bottom spacer. Each looks up its text through
 * stringResource when composed, so it follows the current locale. The receivers differ: plain
 * lambdas for general slots, RowScope for content laid out in a row, and LazyGridItemScope for
 * items in a lazy grid.
 */
package com.belbevan.letsgetcookit.ui.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.back
import com.belbevan.letsgetcookit.resources.cancel
import com.belbevan.letsgetcookit.resources.collection_delete
import com.belbevan.letsgetcookit.resources.collection_delete_text
import com.belbevan.letsgetcookit.resources.collection_empty
import com.belbevan.letsgetcookit.resources.collection_empty_hint
import com.belbevan.letsgetcookit.resources.delete
import com.belbevan.letsgetcookit.resources.more_options
import com.belbevan.letsgetcookit.resources.rename
import com.belbevan.letsgetcookit.ui.AppIcons
import com.belbevan.letsgetcookit.ui.library.EmptyState

import org.jetbrains.compose.resources.stringResource

/**
 * The looked-up string is passed as the icon's content description, which accessibility services
 * read aloud rather than draw on screen.
 */
internal val backIcon: @Composable () -> Unit =
    { Icon(AppIcons.arrowBack, stringResource(Res.string.back)) }

internal val moreOptionsIcon: @Composable () -> Unit =
    { Icon(AppIcons.moreVert, stringResource(Res.string.more_options)) }

internal val renameLabel: @Composable () -> Unit =
    { Text(stringResource(Res.string.rename)) }

internal val collectionDeleteLabel: @Composable () -> Unit =
    { Text(stringResource(Res.string.collection_delete)) }

/**
 * Passes the collection-empty title and hint to EmptyState, and the LazyGridItemScope receiver
 * lets it be emitted as a grid item.
 */
internal val emptyCollectionItem: @Composable LazyGridItemScope.() -> Unit =
    {
        EmptyState(
            stringResource(Res.string.collection_empty),
            stringResource(Res.string.collection_empty_hint),
        )
    }

/**
 * navigationBarsPadding is applied before height, so the total height is the navigation bar inset
 * plus 16 dp; for example, a 48 dp inset gives 64 dp.
 */
internal val bottomSpacer: @Composable LazyGridItemScope.() -> Unit =
    {
        Spacer(Modifier.navigationBarsPadding().height(16.dp))
    }

internal val deleteTextLabel: @Composable () -> Unit =
    { Text(stringResource(Res.string.collection_delete_text)) }

internal val deleteButtonLabel: @Composable RowScope.() -> Unit =
    { Text(stringResource(Res.string.delete)) }

/**
 * Shows the same cancel string as the dialog file's cancelLabel, but as a separate value.
 */
internal val cancelButtonLabel: @Composable RowScope.() -> Unit =
    { Text(stringResource(Res.string.cancel)) }
