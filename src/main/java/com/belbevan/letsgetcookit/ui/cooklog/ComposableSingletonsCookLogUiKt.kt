/*
 * Holds four reusable composable labels for delete, save, ok and cancel; each renders its
 * localized string in a Text and is typed as RowScope content, the slot shape Material3 buttons
 * accept.
 */
package com.belbevan.letsgetcookit.ui.cooklog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.cancel
import com.belbevan.letsgetcookit.resources.delete
import com.belbevan.letsgetcookit.resources.ok
import com.belbevan.letsgetcookit.resources.save
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsCookLogUiKt {
    @JvmField
    val deleteLambda: @Composable (RowScope.() -> Unit) = { Text(stringResource( Res.string.delete)) }
    @JvmField
    val saveLambda: @Composable (RowScope.() -> Unit) = { Text(stringResource( Res.string.save)) }
    @JvmField
    val okLambda: @Composable (RowScope.() -> Unit) = { Text( stringResource( Res.string.ok)) }
    @JvmField
    val cancelLambda: @Composable (RowScope.() -> Unit) = { Text(stringResource( Res.string.cancel)) }
}
