/*
 * Root composable of the app: it installs an app-wide Coil image loader, turns the stored theme
 * preference into a light or dark flag for CookitTheme, and hosts a type-safe NavHost whose
 * destinations each build their view model from the shared AppContainer. Every route starts from
 * LibraryRoute and is pushed on top of it. Three inputs can start navigation from outside: shared
 * text and screenshots both open the import flow, and each foreground resume asks for a sync and a
 * server-feature refresh. The snackbar host and a coroutine scope live above the NavHost, so a
 * recipe-deletion message can outlive the recipe screen that triggered it.
 */
package com.belbevan.letsgetcookit

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import coil3.ImageLoader
import coil3.Uri
import coil3.compose.setSingletonImageLoaderFactory
import coil3.network.ktor3.KtorNetworkFetcherFactory
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.settings.ThemePreference
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.ui.collections.CollectionScreen
import com.belbevan.letsgetcookit.ui.collections.CollectionViewModel
import com.belbevan.letsgetcookit.ui.cook.CookScreen
import com.belbevan.letsgetcookit.ui.cook.CookViewModel
import com.belbevan.letsgetcookit.ui.editor.EditRecipeViewModel
import com.belbevan.letsgetcookit.ui.editor.EditRecipeScreen
import com.belbevan.letsgetcookit.ui.editor.ImportScreen
import com.belbevan.letsgetcookit.ui.editor.ImportViewModel
import com.belbevan.letsgetcookit.ui.library.LibraryScreen
import com.belbevan.letsgetcookit.ui.library.LibraryViewModel
import com.belbevan.letsgetcookit.ui.recipe.RecipeScreen
import com.belbevan.letsgetcookit.ui.recipe.RecipeViewModel
import com.belbevan.letsgetcookit.ui.settings.SettingsScreen
import com.belbevan.letsgetcookit.ui.settings.SettingsViewModel
import com.belbevan.letsgetcookit.ui.shopping.ShoppingScreen
import com.belbevan.letsgetcookit.ui.shopping.ShoppingViewModel
import com.belbevan.letsgetcookit.ui.theme.CookitTheme
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

/**
 * sharedText opens the import screen once for each distinct value, and onSharedTextHandled runs
 * right after that navigation. initialTheme is used until the settings flow emits, so the first
 * frame can already match the stored preference.
 */
@Composable
fun App(
    container: AppContainer,
    sharedText: String? = null,
    onSharedTextHandled: () -> Unit = {},
    initialTheme: ThemePreference = ThemePreference.System,
    onDarkThemeChange: (Boolean) -> Unit = {},
) {
    // App-wide ImageLoader. We add the Ktor-based network fetcher.
    setSingletonImageLoaderFactory { context ->
        ImageLoader.Builder(context)
            .components {
                // Registering the Ktor fetcher for Coil's Uri type lets images given as network
                // URIs be fetched through Ktor by every image composable that uses the singleton
                // loader.
                add(KtorNetworkFetcherFactory(), Uri::class)
            }
            .build()
    }

    val theme by container.settings.theme
        .collectAsStateWithLifecycle(initialValue = initialTheme)
    // Only System depends on the device. For example, System on a device in dark mode gives true,
    // while Light and Dark ignore the device setting.
    val darkTheme = when (theme) {
        ThemePreference.System -> isSystemInDarkTheme()
        ThemePreference.Light -> false
        ThemePreference.Dark -> true
    }
    // Report the RESOLVED theme (not the raw preference!).
    LaunchedEffect(darkTheme) { onDarkThemeChange(darkTheme) }
    CookitTheme(darkTheme = darkTheme) {
        val navController = rememberNavController()
        // With the Unit key, the block runs on every ON_RESUME of the lifecycle owner, including
        // the first one. The empty onPauseOrDispose is required by the API because there is
        // nothing to undo on pause.
        LifecycleResumeEffect(Unit) {
            // Sync whenever the app comes to the foreground
            container.syncManager.requestSync()
            // Same moment: probe the server for feature caps, so AI features
            // enable/disable without an app restart.
            container.serverFeatures.refresh()
            onPauseOrDispose {}
        }
        // One SnackbarHostState is shared across destinations. It is created outside the NavHost,
        // so it survives when a destination leaves the back stack.
        val snackbarHostState = remember { SnackbarHostState() }
        // This scope belongs to App's composition, not to a destination, so work launched from the
        // recipe screen keeps running after popBackStack disposes that screen.
        val appScope = rememberCoroutineScope()

        // Screenshots shared into the app. Only bytes cross navigation; the picked set is
        // held once in the container and opens the screenshots-import flow.
        val sharedScreenshots by container.sharedScreenshots.collectAsStateWithLifecycle()
        // Keyed on whether the value is null rather than on the value itself. The effect restarts
        // only when that flips: a new set navigates, and consuming it in ImportViewModel sets it
        // back to null, which reruns the block but does nothing. A second set arriving before the
        // first is consumed does not navigate again.
        LaunchedEffect(sharedScreenshots != null) {
            if (sharedScreenshots != null) navController.navigate(ImportRoute(screenshots = true))
        }

        // Deep link into import. Navigating above Library keeps back sensible from ImportScreen.
        LaunchedEffect(sharedText) {
            // The effect restarts only when the string changes, so passing the same text again
            // without a change in between does not open a second import screen.
            if (sharedText != null) {
                navController.navigate(ImportRoute(sharedText = sharedText))
                onSharedTextHandled()
            }
        }

        // remember keeps a single flow for the whole composition instead of building a new one on
        // every recomposition. The count reads 0 until the first emission.
        val shoppingCount by remember {
            ShoppingCountFlow(container.shoppingRepository.items)
        }.collectAsStateWithLifecycle(initialValue = 0)

        NavHost(navController = navController, startDestination = LibraryRoute) {
            composable<LibraryRoute> {
                val authState by container.authRepository.state.collectAsStateWithLifecycle()
                // The factory lambda runs only when the back-stack entry has no LibraryViewModel
                // yet. Recompositions and returns to this entry reuse the existing instance.
                val viewModel: LibraryViewModel = viewModel {
                    LibraryViewModel(
                        container.recipeRepository,
                        container.settings,
                        container.collectionRepository,
                    )
                }
                // user is null in every auth state except SignedIn.
                LibraryScreen(
                    viewModel = viewModel,
                    snackbarHostState = snackbarHostState,
                    user = (authState as? AuthState.SignedIn)?.user,
                    onOpenSettings = { navController.navigate(SettingsRoute) },
                    onOpenRecipe = { id -> navController.navigate(RecipeRoute(id)) },
                    onImport = { navController.navigate(ImportRoute()) },
                    shoppingCount = shoppingCount,
                    onOpenShopping = { navController.navigate(ShoppingRoute) },
                    onOpenCollection = { id -> navController.navigate(CollectionRoute(id)) },
                )
            }
            composable<RecipeRoute> { entry ->
                val route: RecipeRoute = entry.toRoute()
                val viewModel: RecipeViewModel = viewModel {
                    RecipeViewModel(
                        recipeId = route.id,
                        repository = container.recipeRepository,
                        settings = container.settings,
                        shopping = container.shoppingRepository,
                        collectionRepository = container.collectionRepository,
                        cookLog = container.cookLogRepository,
                    )
                }
                RecipeScreen(
                    viewModel = viewModel,
                    onBack = { navController.popBackStack() },
                    onEdit = { navController.navigate(EditRoute(route.id)) },
                    onStartCooking = { scale, units ->
                        navController.navigate(CookRoute(route.id, scale, units.name))
                    },
                    onOpenShopping = { navController.navigate(ShoppingRoute) },
                    onDeleted = { title ->
                        // Return to the library, then confirm via the library's snackbar host.
                        navController.popBackStack()
                        appScope.launch {
                            // This runs in appScope, so the recipe destination is already disposed
                            // and only captured values such as title, container and route are used
                            // here.
                            RecipeDeletedSnackbar(snackbarHostState, title, container, route)()
                        }
                    },
                )
            }
            composable<ImportRoute> { entry ->
                val route: ImportRoute = entry.toRoute()
                val viewModel: ImportViewModel = viewModel {
                    // getAndUpdate returns the held screenshots and clears the container field in
                    // one step, so a later ImportRoute cannot reuse them. Routes without
                    // screenshots = true, such as shared text or the library's import button, pass
                    // null.
                    ImportViewModel(
                        sharedText = route.sharedText,
                        importer = container.recipeImporter,
                        repository = container.recipeRepository,
                        photoRepository = container.photoRepository,
                        // Take the shared screenshots out of the container so they are used once.
                        sharedScreenshots = if (route.screenshots) container.sharedScreenshots.getAndUpdate { null } else null,
                        aiParser = container.aiRecipeParser,
                    )
                }
                ImportScreen(
                    viewModel = viewModel,
                    onBack = { navController.popBackStack() },
                    // Jump straight to the saved recipe; drop import from the back stack.
                    onImported = { id ->
                        navController.navigate(RecipeRoute(id)) {
                            // The inclusive popUpTo removes the import entry before the recipe is
                            // pushed. Back from the new recipe then returns to whatever lay below
                            // import, for example the library.
                            popUpTo<ImportRoute> { inclusive = true }
                        }
                    },
                )
            }
            composable<CookRoute> { entry ->
                val route: CookRoute = entry.toRoute()
                val viewModel: CookViewModel = viewModel {
                    CookViewModel(
                        recipeId = route.id,
                        scale = route.scale,
                        units = UnitPreference.valueOf(route.units),
                        repository = container.recipeRepository,
                        cookTimers = container.cookTimers,
                        cookLog = container.cookLogRepository,
                    )
                }
                CookScreen(
                    viewModel = viewModel,
                    onClose = { navController.popBackStack() },
                )
            }
            composable<CollectionRoute> { entry ->
                val route: CollectionRoute = entry.toRoute()
                val viewModel: CollectionViewModel = viewModel {
                    CollectionViewModel(
                        id = route.id,
                        collections = container.collectionRepository,
                        recipes = container.recipeRepository,
                    )
                }
                // Opening a recipe here pushes RecipeRoute above the collection, so back from that
                // recipe returns to this collection.
                CollectionScreen(
                    viewModel = viewModel,
                    onBack = { navController.popBackStack() },
                    onOpenRecipe = { id -> navController.navigate(RecipeRoute(id)) },
                )
            }
            composable<ShoppingRoute> {
                val viewModel: ShoppingViewModel = viewModel {
                    // This view model uses the same shoppingRepository whose items feed the
                    // shoppingCount shown on the library.
                    ShoppingViewModel(container.shoppingRepository)
                }
                ShoppingScreen(
                    viewModel = viewModel,
                    onBack = { navController.popBackStack() },
                )
            }
            composable<SettingsRoute> {
                val viewModel: SettingsViewModel = viewModel {
                    // The sync manager passed here is the same instance whose requestSync runs on
                    // every resume.
                    SettingsViewModel(
                        auth = container.authRepository,
                        sync = container.syncManager,
                        settings = container.settings,
                        appLanguage = container.appLanguage,
                    )
                }
                SettingsScreen(
                    viewModel = viewModel,
                    authConfig = container.authConfig,
                    appVersion = container.appVersion,
                    onBack = { navController.popBackStack() },
                )
            }
            composable<EditRoute> { entry ->
                val route: EditRoute = entry.toRoute()
                val viewModel: EditRecipeViewModel = viewModel {
                    // route.id chooses the recipe to edit. Popping back returns to the RecipeRoute
                    // entry below, whose view model is still alive.
                    EditRecipeViewModel(
                        recipeId = route.id,
                        repository = container.recipeRepository,
                        photoRepository = container.photoRepository,
                    )
                }
                EditRecipeScreen(
                    viewModel = viewModel,
                    onBack = { navController.popBackStack() },
                )
            }
        }
    }
}
