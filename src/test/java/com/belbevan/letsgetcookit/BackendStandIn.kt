package com.belbevan.letsgetcookit

import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.auth.AuthRepository
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.auth.TokenStore
import com.belbevan.letsgetcookit.auth.createPreferencesDataStore
import com.belbevan.letsgetcookit.data.AiRecipeParser
import com.belbevan.letsgetcookit.data.ServerFeaturesRepository
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.rules.ExternalResource

/** Runs stubs/backend_server.py on a free loopback port and points `cookit.serverUrl` at it. */
class BackendStandIn(private vararg val args: String) : ExternalResource() {
    private lateinit var process: Process
    lateinit var url: String

    override fun before() {
        process = ProcessBuilder(listOf("python3", "stubs/backend_server.py", "--port", "0") + args)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        url = process.inputStream.bufferedReader().readLine().substringAfter(" on ").trim()
        System.setProperty("cookit.serverUrl", url)
    }

    override fun after() {
        process.destroy()
        System.clearProperty("cookit.serverUrl")
    }

    /** A raw JSON POST, as another client of the same backend would send it; returns the status. */
    fun post(path: String, json: String): Int {
        val connection = URL(url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.responseCode.also { connection.disconnect() }
    }
}

/**
 * The account pieces built line for line as AppContainer builds them (AppContainer itself still
 * waits on other issues' files), on the server URL that `cookit.serverUrl` names.
 */
class AccountPieces(dataDirectory: File, devSignIn: Boolean = true) {
    val authConfig = AuthConfig(System.getProperty("cookit.serverUrl")!!, "test-web-client", devSignIn)
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val accountPreferences = createPreferencesDataStore("$dataDirectory/auth.preferences_pb")
    val authRepository = AuthRepository(authConfig, TokenStore(accountPreferences), appScope)
    val serverFeatures = ServerFeaturesRepository(authRepository.apiClient, appScope)
    val aiRecipeParser = AiRecipeParser(
        client = authRepository.apiClient,
        isSignedIn = { authRepository.state.value is AuthState.SignedIn },
        isEnabled = { serverFeatures.features.value.aiTidyUp },
    )

    fun close() = appScope.cancel()
}
