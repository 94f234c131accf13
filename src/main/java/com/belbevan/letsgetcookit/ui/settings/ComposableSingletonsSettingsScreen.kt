/*
 * Holds fixed composable content for the settings screen: the top-bar title, a back-arrow icon,
 * the privacy button and its dialog, an OK label and an empty icon. Each lambda is built once and
 * reused. Strings are looked up through stringResource when the lambda composes.
 */
package com.belbevan.letsgetcookit.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.back
import com.belbevan.letsgetcookit.resources.ok
import com.belbevan.letsgetcookit.resources.privacy_text
import com.belbevan.letsgetcookit.resources.privacy_title
import com.belbevan.letsgetcookit.resources.settings
import com.belbevan.letsgetcookit.resources.settings_privacy
import com.belbevan.letsgetcookit.ui.AppIcons
import org.jetbrains.compose.resources.stringResource

/**
 * Shared, capture-free content lambdas used by the settings screen.
 */
internal object ComposableSingletonsSettingsScreen {
  internal val topBarTitle: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.settings))
  }

  /**
   * Unlike the icons in the account section, this icon sets a content description from the back
   * string, so screen readers announce it.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(
      imageVector = AppIcons.arrowBack,
      contentDescription = stringResource(Res.string.back)
    )
  }

  /**
   * The RowScope receiver lets this lambda be passed directly as a button's content.
   */
  internal val privacyButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.settings_privacy))
  }

  internal val okButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.ok))
  }

  internal val privacyDialogTitle: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.privacy_title))
  }

  internal val privacyDialogText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.privacy_text))
  }

  // Intentionally renders nothing.
  internal val noIcon: @Composable () -> Unit = {
  }
}
