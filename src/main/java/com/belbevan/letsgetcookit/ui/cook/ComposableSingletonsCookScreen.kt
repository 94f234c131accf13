/*
 * Holds the cook screen's fixed button contents and close icon as composable lambdas stored once
 * in an object, so every use shares the same instance. Each label is read with stringResource from
 * the current resources.
 */
package com.belbevan.letsgetcookit.ui.cook

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.back
import com.belbevan.letsgetcookit.resources.cook_back_to_recipe
import com.belbevan.letsgetcookit.resources.cook_history_log
import com.belbevan.letsgetcookit.resources.cook_stop
import com.belbevan.letsgetcookit.resources.next
import com.belbevan.letsgetcookit.ui.AppIcons

import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsCookScreen {

  @JvmField
  internal val textButtonBack: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(Res.string.back))
    }

  /**
   * Has no RowScope receiver, so unlike the others it suits a plain content slot rather than
   * button row content.
   */
  @JvmField
  internal val closeIcon =
    @Composable {
        Icon(AppIcons.close, stringResource(Res.string.cook_stop))
    }

  /**
   * The arrow's content description is null because the adjacent Back text already names the
   * action.
   */
  @JvmField
  internal val outlinedButtonBack: @Composable RowScope.() -> Unit =
    {
        Icon(
            imageVector = AppIcons.arrowBack,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.width(6.dp))
        Text(text = stringResource(Res.string.back))
    }

  /**
   * Same layout as outlinedButtonBack reversed: label first, then the forward arrow.
   */
  @JvmField
  internal val buttonNext: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(Res.string.next))
        Spacer(Modifier.width(6.dp))
        Icon(
            imageVector = AppIcons.arrowForward,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
    }

  @JvmField
  internal val outlinedHistoryLog: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(Res.string.cook_history_log))
    }

  @JvmField
  internal val buttonBackToRecipe: @Composable RowScope.() -> Unit =
    {
        Text(text = stringResource(Res.string.cook_back_to_recipe))
    }
}
