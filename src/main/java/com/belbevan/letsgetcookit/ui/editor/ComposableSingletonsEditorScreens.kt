/*
 * Keeps ready-made composable lambdas for button captions, a progress spinner and a titled
 * message, so screens can pass a shared slot instead of writing a new lambda inline. Each value is
 * created once, when the object is first used, and is then shared by every caller. The text is not
 * fixed at that point: each lambda calls stringResource when it runs in composition, so the
 * caption follows the current resource environment, such as the locale. The receiver type decides
 * where a lambda fits: RowScope ones suit row-based slots such as a Material 3 button's content,
 * and ColumnScope ones suit column content.
 */
package com.belbevan.letsgetcookit.ui.editor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.ai_undo
import com.belbevan.letsgetcookit.resources.cancel
import com.belbevan.letsgetcookit.resources.import_button
import com.belbevan.letsgetcookit.resources.import_enter_myself
import com.belbevan.letsgetcookit.resources.import_different_link
import com.belbevan.letsgetcookit.resources.import_fill_in
import com.belbevan.letsgetcookit.resources.import_from_screenshots
import com.belbevan.letsgetcookit.resources.import_link_instead
import com.belbevan.letsgetcookit.resources.import_paste_text
import com.belbevan.letsgetcookit.resources.import_screenshots_instead
import com.belbevan.letsgetcookit.resources.import_type_yourself
import com.belbevan.letsgetcookit.resources.import_type_yourself_or
import com.belbevan.letsgetcookit.resources.recipe_gone
import com.belbevan.letsgetcookit.resources.try_again

import org.jetbrains.compose.resources.stringResource

/**
 * Each property returns the same instance on every read. A composable that takes one of these as a
 * parameter therefore sees an unchanged argument across recompositions and can be skipped when
 * nothing else changed.
 */
internal object ComposableSingletonsEditorScreens {

    /**
     * Each RowScope caption below draws only a Text with default style, so the surrounding button
     * or row decides its colour and typography.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    internal val tryAgainLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.try_again))
    }

    internal val enterMyselfLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_enter_myself))
    }

    internal val differentLinkLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_different_link))
    }

    internal val undoAiLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.ai_undo))
    }

    internal val importLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_button))
    }

    internal val pasteTextLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_paste_text))
    }

    internal val fromScreenshotsLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_from_screenshots))
    }

    internal val typeYourselfOrLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_type_yourself_or))
    }

    internal val fillInLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_fill_in))
    }

    internal val screenshotsInsteadLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_screenshots_instead))
    }

    internal val linkInsteadLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_link_instead))
    }

    internal val typeYourselfLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_type_yourself))
    }

    /**
     * No progress value is passed, so the indicator spins indeterminately with the default size
     * and colour.
     */
    internal val loadingIndicator: @Composable ColumnScope.() -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * Unlike the captions, this message sets titleMedium from the current MaterialTheme, so its
     * type style comes from the theme rather than from the enclosing container.
     */
    internal val recipeGoneMessage: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(Res.string.recipe_gone), style = MaterialTheme.typography.titleMedium)
    }
}
