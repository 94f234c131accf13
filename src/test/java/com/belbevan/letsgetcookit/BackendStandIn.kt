package com.belbevan.letsgetcookit

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import com.belbevan.letsgetcookit.auth.AuthConfig
import com.belbevan.letsgetcookit.auth.AuthRepository
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.data.AppDatabase
import com.belbevan.letsgetcookit.data.DATABASE_NAME
import com.belbevan.letsgetcookit.data.buildAppDatabase
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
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
 * One device running the app's own AppContainer against the stand-in that `cookit.serverUrl` names.
 * Its database is opened as createAppDatabase opens it, in the device's own folder, so that two
 * devices can run side by side.
 */
class Device(val dataDirectory: File) {
    @Volatile var unmetered = true
    val authConfig = AuthConfig(System.getProperty("cookit.serverUrl")!!, "test-web-client", true)
    val database = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java, "$dataDirectory/$DATABASE_NAME",
    ).buildAppDatabase()
    val container = AppContainer(database, dataDirectory.path, authConfig, "1.0", isUnmeteredNetwork = { unmetered })
    val auth get() = container.authRepository
}

/** Waits for the auth state to settle as signed in or signed out. */
suspend fun AuthRepository.settled(signedIn: Boolean): AuthState =
    withTimeout(10_000) { state.first { it != AuthState.Loading && (it is AuthState.SignedIn) == signedIn } }

/** Polls [read] until it gives a value. */
suspend fun <T : Any> eventually(read: suspend () -> T?): T = withTimeout(20_000) {
    var value = read()
    while (value == null) {
        delay(50)
        value = read()
    }
    value
}

/**
 * Forgets what an earlier Robolectric test left in this process, as at a process start: Coil's default
 * loader (App sets its own), and FileProvider's static cache of each authority's roots, which name the
 * earlier test's data folder (each test's app has its own), so the next test's files are found under its own.
 */
@OptIn(DelicateCoilApi::class)
fun forgetEarlierTests() {
    SingletonImageLoader.reset()
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .get(null) as MutableMap<*, *>).clear()
}
