package com.belbevan.letsgetcookit

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

/**
 * Picks up screenshots shared to the app from another app and navigates to the import screen
 * when there are any.
 */
internal class SharedScreenshotsImport(
    private val navController: NavHostController,
    private val sharedScreenshots: State<List<ByteArray>?>,
) {
    suspend operator fun invoke() {
        // A non-null list navigates even when empty, and only screenshots = true goes in the route,
        // not the screenshots.
        if (sharedScreenshots.value != null) {
            navController.navigate(
                ImportRoute(screenshots = true),
            )
        }
    }
}
