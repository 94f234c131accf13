package com.belbevan.letsgetcookit

import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.auth.AuthRepository
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.auth.TokenStore
import com.belbevan.letsgetcookit.auth.createPreferencesDataStore
import com.belbevan.letsgetcookit.data.AiRecipeParser
import com.belbevan.letsgetcookit.data.AppDatabase
import com.belbevan.letsgetcookit.data.CollectionRepository
import com.belbevan.letsgetcookit.data.CookLogRepository
import com.belbevan.letsgetcookit.data.RecipeImporter
import com.belbevan.letsgetcookit.data.RecipeRepository
import com.belbevan.letsgetcookit.data.ServerFeaturesRepository
import com.belbevan.letsgetcookit.data.createHttpClient
import com.belbevan.letsgetcookit.photos.PhotoFiles
import com.belbevan.letsgetcookit.photos.PhotoRepository
import com.belbevan.letsgetcookit.settings.AppLanguage
import com.belbevan.letsgetcookit.settings.SettingsStore
import com.belbevan.letsgetcookit.shopping.ShoppingRepository
import com.belbevan.letsgetcookit.sync.SyncManager
import com.belbevan.letsgetcookit.sync.SyncStateStore
import com.belbevan.letsgetcookit.timers.CookTimers
import com.belbevan.letsgetcookit.timers.TimerAlerts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Manual dependency container: stores, repositories and the app-wide scope.
 */
class AppContainer(
    database: AppDatabase,
    dataDirectory: String,
    val authConfig: AuthConfig,
    val appVersion: String,
    isUnmeteredNetwork: () -> Boolean = { true },
    timerAlerts: TimerAlerts = TimerAlerts {},
    /** Per-app language switching; may be null. */
    val appLanguage: AppLanguage? = null,
) {
    /** App-wide scope that outlives any screen. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    // Properties initialize in declaration order, so appScope must stay above every user of it.
    // The timers live in the app-wide scope and keep running when screens go away.
    val cookTimers = CookTimers(appScope, timerAlerts)

    // One DataStore instance backs both TokenStore and SyncStateStore. DataStore allows only one
    // active instance per file, so this must not be created twice.
    private val accountPreferences = createPreferencesDataStore("$dataDirectory/${TokenStore.FILE_NAME}")
    private val webClient = createHttpClient()
    /** Photo storage + syncing, for saved recipe photos. */
    val photoRepository = PhotoRepository(
        dao = database.recipeDao(),
        files = PhotoFiles(directory = "$dataDirectory/photos"),
        webClient = webClient,
        scope = appScope,
    )
    // Built after photoRepository because it resolves photo URIs through photoRepository.files.
    val recipeRepository = RecipeRepository(database.recipeDao(), photoRepository.files::uri)
    val recipeImporter = RecipeImporter(webClient)
    // Must precede serverFeatures, aiRecipeParser and syncManager, which all read its apiClient or
    // state.
    val authRepository = AuthRepository(authConfig, TokenStore(accountPreferences), appScope)

    /** What the connected server supports. */
    val serverFeatures = ServerFeaturesRepository(authRepository.apiClient, appScope)

    /**
     * AI-assisted structuring of messy import text. Available only while signed in
     * to a server that allows AI tidy-up.
     */
    val aiRecipeParser = AiRecipeParser(
        client = authRepository.apiClient,
        isSignedIn = { authRepository.state.value is AuthState.SignedIn },
        isEnabled = { serverFeatures.features.value.aiTidyUp },
    )

    val settings = SettingsStore(createPreferencesDataStore("$dataDirectory/${SettingsStore.FILE_NAME}"))

    // The photo-transfer check is re-evaluated on each call, so a settings change applies without
    // rebuilding. For example, wifi-only on with a metered network gives false, and wifi-only off
    // always gives true.
    val syncManager = SyncManager(
        dao = database.recipeDao(),
        auth = authRepository,
        state = SyncStateStore(accountPreferences),
        photos = photoRepository,
        scope = appScope,
        // Photo transfer only proceeds on an unmetered connection when the wifi-only
        // setting is on; otherwise it always may run.
        photosAllowed = {
            !settings.photosOnWifiOnly.first() || isUnmeteredNetwork()
        },
        shopping = database.shoppingDao(),
        collections = database.collectionDao(),
        cookLog = database.cookLogDao(),
    )

    val shoppingRepository = ShoppingRepository(database.shoppingDao())
    // Depends on recipeRepository, so it must stay below it.
    val collectionRepository = CollectionRepository(database.collectionDao(), recipeRepository)
    val cookLogRepository = CookLogRepository(database.cookLogDao())

    /** Screenshot bytes shared into the app; null when there are none. */
    val sharedScreenshots = MutableStateFlow<List<ByteArray>?>(null)

    // As the last initializer, this runs only after every property above exists. The three steps
    // run in sequence in one coroutine, so a throw from one skips the rest.
    init {
        // Startup photo housekeeping, off the critical path:
        //  - capture+download image URLs from imported recipes that carry them,
        //  - delete photos for already-deleted recipes,
        //  - fetch any recipes whose image hasn't been downloaded yet.
        appScope.launch {
            photoRepository.backfillFromImageUrls()
            photoRepository.cleanUpDeleted()
            photoRepository.downloadPending()
        }
    }

}
