/*
 * Renders a recipe's picture: RecipeImage loads the URL through Coil's AsyncImage and swaps in
 * Placeholder when there is no URL or the load reports an error. Placeholder paints a themed
 * gradient and icon chosen by the seed string. The failed flag is the only state linking the two
 * paths.
 */
package com.belbevan.letsgetcookit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage

/**
 * Shows the recipe photo when a URL is given and it loads; otherwise
 * (no URL, or loading failed) a tonal gradient placeholder derived from [seed].
 */
@Composable
fun RecipeImage(imageUrl: String?, seed: String, iconSize: Dp, modifier: Modifier = Modifier) {
    // Keyed on imageUrl so a new URL resets the flag and gets a fresh load attempt; without the
    // key, one failure would keep later URLs on the placeholder.
    var failed by remember(imageUrl) { mutableStateOf(false) }
    Box(modifier, contentAlignment = Alignment.Center) {
        if (imageUrl != null && !failed) {
            AsyncImage(imageUrl, null,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                onError = { failed = true })
        } else {
            Placeholder(seed, iconSize)
        }
    }
}

@Composable
private fun Placeholder(seed: String, iconSize: Dp) {
    val scheme = MaterialTheme.colorScheme
    val accents = listOf(
        scheme.primaryContainer to scheme.onPrimaryContainer,
        scheme.secondaryContainer to scheme.onSecondaryContainer,
        scheme.tertiaryContainer to scheme.onTertiaryContainer
    )
    // Sum of the seed's char codes picks a stable accent pair for the same seed.
    var h = 0; for (ch in seed) h += ch.code
    // For example, seed "ab" sums 97 + 98 = 195, and 195 % 3 = 0 picks the primary pair; an empty
    // seed also gives 0.
    val (top, onTop) = accents[h % accents.size]
    // The bottom stop is the accent at 55% alpha flattened over the surface, giving an opaque,
    // lighter shade of the same hue.
    val bottom = top.copy(alpha = 0.55f).compositeOver(scheme.surface)
    Box(
        Modifier
            .fillMaxSize()
            .background(Brush.linearGradient(listOf(top, bottom))),
        Alignment.Center
    ) { Icon(AppIcons.restaurant, null, Modifier.size(iconSize), onTop.copy(alpha = 0.45f)) }
}
