/*
 * Keeps shared composable lambdas for the recipe form's icons, its save caption, a cover badge and
 * a photo placeholder tile, each built once and reused wherever a slot needs it. Strings come from
 * stringResource when a lambda composes, so labels and content descriptions follow the current
 * resources.
 */
package com.belbevan.letsgetcookit.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.close
import com.belbevan.letsgetcookit.resources.form_section_remove
import com.belbevan.letsgetcookit.resources.photo_cover
import com.belbevan.letsgetcookit.resources.photo_remove
import com.belbevan.letsgetcookit.resources.photos_adding
import com.belbevan.letsgetcookit.resources.save
import com.belbevan.letsgetcookit.ui.AppIcons

import org.jetbrains.compose.resources.stringResource

/**
 * These lambdas capture nothing, so one shared instance serves every caller.
 */
internal object ComposableSingletonsRecipeForm {

    /**
     * The same close glyph is used in removePhotoIcon. Only the content description and size
     * differ, so accessibility services can tell the two actions apart.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.close,
            contentDescription = stringResource(Res.string.close),
        )
    }

    internal val saveLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.save))
    }

    internal val removeSectionIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.delete,
            contentDescription = stringResource(Res.string.form_section_remove),
        )
    }

    /**
     * The colour is onPrimary from the theme, so the caller's background should be the primary
     * colour for contrast. The 6 by 2 dp padding spaces the small label inside that background.
     */
    internal val coverBadgeLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.photo_cover),
            style = MaterialTheme.typography.labelSmall,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.onPrimary,
        )
    }

    /**
     * The explicit 16 dp size overrides Icon's default size for this glyph only; closeIcon above
     * keeps the default.
     */
    internal val removePhotoIcon: @Composable () -> Unit = {
        Icon(
            AppIcons.close,
            contentDescription = stringResource(Res.string.photo_remove),
            modifier = Modifier.size(16.dp),
        )
    }

    // Placeholder tile shown while photos are being added
    internal val addingPhotosTile: @Composable LazyItemScope.() -> Unit = {
        AddPhotoTile(
            null,
            stringResource(Res.string.photos_adding),
            null,
        )
    }
}
