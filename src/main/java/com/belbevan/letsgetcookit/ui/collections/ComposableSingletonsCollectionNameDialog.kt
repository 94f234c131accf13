/*
 * Holds one reusable composable lambda that shows the localized cancel string as text, with a
 * RowScope receiver for row-based content slots.
 */
package com.belbevan.letsgetcookit.ui.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.cancel

import org.jetbrains.compose.resources.stringResource

internal val cancelLabel: @Composable RowScope.() -> Unit =
    { Text(stringResource(Res.string.cancel)) }
