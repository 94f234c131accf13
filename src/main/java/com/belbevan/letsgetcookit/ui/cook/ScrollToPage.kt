/*
 * Animates the pager to the given page, suspending until scrolling finishes.
 */
package com.belbevan.letsgetcookit.ui.cook

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPage(pagerState: PagerState, page: Int) {
  pagerState.animateScrollToPage(page = page)
}
