package com.belbevan.letsgetcookit

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.data.createAppDatabase

/**
 * Owns the single AppContainer for the whole process.
 */
class CookitApplication : Application() {
    /**
     * Built once, on first access rather than at startup. isUnmeteredNetwork is true only for an active
     * unmetered connection, so metered or absent networks report false.
     */
    val container: AppContainer by lazy {
        AppContainer(
            database = createAppDatabase(this),
            dataDirectory = filesDir.absolutePath,
            authConfig = AuthConfig(
                // serverUrl is the app's own backend host; the cookit.serverUrl setting points it elsewhere.
                serverUrl = System.getProperty("cookit.serverUrl") ?: "https://api.recipe-host.example",
                // Blank means "not configured".
                googleWebClientId = "GOOGLE_WEB_CLIENT_ID_PLACEHOLDER".takeIf { it.isNotBlank() },
                devSignIn = false,
            ),
            appVersion = BuildConfig.VERSION_NAME,
            isUnmeteredNetwork = {
                val cm = getSystemService(ConnectivityManager::class.java)
                val active = cm.getNetworkCapabilities(cm.activeNetwork)
                active?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true
            },
            // Timer completion alerts.
            timerAlerts = TimerNotifications(this),
            appLanguage = AndroidAppLanguage,
        )
    }
}
