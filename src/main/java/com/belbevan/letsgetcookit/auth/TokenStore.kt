/*
 * Keeps a signed-in session, meaning two tokens plus a JSON-encoded user, in a Preferences
 * DataStore and exposes it as a flow. save writes all three entries, updateUser rewrites only the
 * user, and clear empties the store; session maps every data change, so collectors see each write,
 * while current reads one snapshot.
 */
package com.belbevan.letsgetcookit.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.belbevan.letsgetcookit.api.AuthResponse
import com.belbevan.letsgetcookit.api.UserDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Persists the auth session to DataStore Preferences. [session] emits null
 * whenever the tokens or the cached user are missing or unreadable.
 */
class TokenStore(private val dataStore: DataStore<Preferences>) {
    private val accessTokenKey = stringPreferencesKey("access_token")
    private val refreshTokenKey = stringPreferencesKey("refresh_token")
    private val userKey = stringPreferencesKey("user")
    /**
     * ignoreUnknownKeys lets stored user JSON with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    val session: Flow<Session?> =
        dataStore.data.map { prefs ->
            val access = prefs[accessTokenKey] ?: return@map null
            val refresh = prefs[refreshTokenKey] ?: return@map null
            // A failed decode becomes null instead of throwing, so a corrupt user entry reads as
            // signed out.
            val user =
                prefs[userKey]?.let { runCatching { json.decodeFromString<UserDto>(it) }.getOrNull() }
                    ?: return@map null
            Session(access, refresh, user)
        }

    suspend fun current(): Session? = session.first()

    suspend fun save(auth: AuthResponse) {
        // One edit transaction writes all three keys together, so collectors never see tokens
        // without a user.
        dataStore.edit { prefs ->
            prefs[accessTokenKey] = auth.accessToken
            prefs[refreshTokenKey] = auth.refreshToken
            prefs[userKey] = json.encodeToString(auth.user)
        }
    }

    /** Re-stores the cached user without touching tokens. */
    suspend fun updateUser(user: UserDto) {
        // The check runs inside the same edit as the write, so it cannot interleave with a
        // concurrent clear.
        dataStore.edit { prefs ->
            if (prefs.contains(accessTokenKey)) { // only while signed in
                prefs[userKey] = json.encodeToString(user)
            }
        }
    }

    suspend fun clear() {
        // Removes every key in this DataStore, not only the three above.
        dataStore.edit { it.clear() }
    }

    companion object {
        const val FILE_NAME = "auth.preferences_pb"
    }
}
