package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.data.ImportError
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.import_loading
import com.belbevan.letsgetcookit.ui.UiText

/**
 * What the import screen is showing right now.
 */
sealed interface ImportStep {
  /** Asking for one link. */
  data object EnterLink : ImportStep

  /** Typing or pasting the recipe text. */
  data class EnterText(
    /** An optional line shown above the box. */
    val notice: UiText? = null,
  ) : ImportStep

  /**
   * Work is in progress. The message falls back to the generic import_loading string when none is
   * given, and detail may be null.
   */
  data class Loading(
    val message: UiText = UiText.Resource(Res.string.import_loading),
    val detail: String? = null,
  ) : ImportStep

  /** Editing the imported draft. */
  data class Editing(
    /** An optional line shown above the form. */
    val notice: UiText? = null,
  ) : ImportStep

  /**
   * The import stopped. This step holds the error that ended it.
   */
  data class Failed(
    val error: ImportError,
  ) : ImportStep
}
