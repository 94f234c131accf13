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

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsEditorScreens {

    /**
     * RowScope receivers match button content slots. The string is looked up when the lambda is
     * composed, not when the object is created.
     */
    internal val `lambda$1513433088`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.cancel))
    }

    internal val `lambda$782633837`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.try_again))
    }

    internal val `lambda$1986302356`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_enter_myself))
    }

    internal val `lambda$1657842783`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_different_link))
    }

    internal val `lambda$997038245`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.ai_undo))
    }

    internal val `lambda$1124023884`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_button))
    }

    internal val `lambda$413722162`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_paste_text))
    }

    internal val `lambda$1854432525`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_from_screenshots))
    }

    internal val `lambda$_598312615`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_type_yourself_or))
    }

    internal val `lambda$1464621380`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_fill_in))
    }

    internal val `lambda$_1028231545`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_screenshots_instead))
    }

    internal val `lambda$165414295`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_link_instead))
    }

    internal val `lambda$1759013760`: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.import_type_yourself))
    }

    /**
     * No progress value is passed, so the indicator spins indefinitely rather than showing a
     * fraction.
     */
    internal val `lambda$52218337`: @Composable ColumnScope.() -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * The titleMedium style comes from whichever MaterialTheme encloses the call site at
     * composition time.
     */
    internal val `lambda$409476568`: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(Res.string.recipe_gone), style = MaterialTheme.typography.titleMedium)
    }
}
