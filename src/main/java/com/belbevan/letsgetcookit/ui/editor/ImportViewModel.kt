package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.data.TextSource
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.source_pin
import com.belbevan.letsgetcookit.resources.source_screenshots
import com.belbevan.letsgetcookit.resources.source_text
import com.belbevan.letsgetcookit.resources.source_tiktok
import org.jetbrains.compose.resources.StringResource

/** The string naming where the imported text came from. */
internal val TextSource.label: StringResource
  get() = when (this) {
    // This when has no else branch, so a new TextSource value will not compile until it is given a
    // label here.
    TextSource.Text -> Res.string.source_text
    TextSource.Screenshots -> Res.string.source_screenshots
    TextSource.PinDescription -> Res.string.source_pin
    TextSource.TikTokCaption -> Res.string.source_tiktok
  }
