/*
 * Holds fixed composable content for the account section: button labels, the delete-account
 * dialog's title and body, a badge icon for editing the picture, and text and icon pairs for the
 * photo actions. Each value is built once when the object loads and captures nothing, so a caller
 * passes the same instance on every recomposition. Every text lambda calls stringResource when it
 * composes, so the string is looked up then rather than fixed when the object loads. Lambdas with
 * a RowScope receiver fit button content slots, and plain lambdas fit the other slots.
 */
package com.belbevan.letsgetcookit.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.account_delete
import com.belbevan.letsgetcookit.resources.account_delete_text
import com.belbevan.letsgetcookit.resources.account_delete_title
import com.belbevan.letsgetcookit.resources.account_dev_sign_in_button
import com.belbevan.letsgetcookit.resources.account_picture_unavailable
import com.belbevan.letsgetcookit.resources.account_sign_out
import com.belbevan.letsgetcookit.resources.cancel
import com.belbevan.letsgetcookit.resources.photo_choose
import com.belbevan.letsgetcookit.resources.photo_remove
import com.belbevan.letsgetcookit.resources.photo_take
import com.belbevan.letsgetcookit.resources.sync_now
import com.belbevan.letsgetcookit.ui.AppIcons
import org.jetbrains.compose.resources.stringResource

/**
 * Shared, capture-free content lambdas used by the account section.
 */
internal object ComposableSingletonsAccountSection {
  /**
   * Has a RowScope receiver so it can be passed straight as a button's content; the body never
   * uses the receiver.
   */
  internal val devSignInButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.account_dev_sign_in_button))
  }

  internal val signOutButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.account_sign_out))
  }

  /**
   * Same text as confirmDeleteButtonText, but each is a separate instance, so changing the label of one
   * leaves the other unchanged.
   */
  internal val deleteAccountButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.account_delete))
  }

  /**
   * Uses the same account_delete string as deleteAccountButtonText, so both buttons show the same
   * label unless one lambda is edited.
   */
  internal val confirmDeleteButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.account_delete))
  }

  internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.cancel))
  }

  /**
   * Has no receiver, so it fits a dialog's title slot rather than a button's content slot.
   */
  internal val deleteDialogTitle: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.account_delete_title))
  }

  internal val deleteDialogText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.account_delete_text))
  }

  internal val syncNowButtonText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.sync_now))
  }

  /**
   * contentDescription is null, so accessibility services do not announce this icon. The 5.dp
   * padding applies on every side. The tint is read from MaterialTheme each time this composes, so
   * it follows the active colour scheme's onPrimary.
   */
  internal val editPictureBadgeIcon: @Composable () -> Unit = {
    Icon(
      imageVector = AppIcons.edit,
      contentDescription = null,
      modifier = Modifier.padding(all = 5.dp),
      tint = MaterialTheme.colorScheme.onPrimary
    )
  }

  /**
   * Choose, take and remove each have their own text lambda and icon lambda, so each part can fill
   * a separate slot.
   */
  internal val choosePhotoText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.photo_choose))
  }

  /**
   * The null contentDescription leaves the spoken label to the paired choosePhotoText.
   */
  internal val choosePhotoIcon: @Composable () -> Unit = {
    Icon(imageVector = AppIcons.addPhoto, contentDescription = null)
  }

  internal val takePhotoText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.photo_take))
  }

  internal val takePhotoIcon: @Composable () -> Unit = {
    Icon(imageVector = AppIcons.camera, contentDescription = null)
  }

  internal val removePhotoText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.photo_remove))
  }

  internal val removePhotoIcon: @Composable () -> Unit = {
    Icon(imageVector = AppIcons.delete, contentDescription = null)
  }

  /**
   * Has no paired icon, unlike the three photo actions above.
   */
  internal val pictureUnavailableText: @Composable () -> Unit = {
    Text(text = stringResource(Res.string.account_picture_unavailable))
  }
}
