package com.belbevan.letsgetcookit

import androidx.navigation.NavHostController

/**
 * Picks up text shared to the app from another app and navigates to the import screen with it.
 */
internal class SharedTextImport(
    private val sharedText: String?,
    private val navController: NavHostController,
    private val onSharedTextHandled: () -> Unit,
) {
    suspend operator fun invoke() {
        // Navigation runs before the handled callback, so the route carries the text first; null
        // skips both.
        if (sharedText != null) {
            navController.navigate(
                ImportRoute(sharedText),
            )
            // One-shot: mark the shared text as handled so it isn't imported again.
            onSharedTextHandled()
        }
    }
}
