/*
 * Backs the settings screen: it republishes auth and sync state, turns stored preferences into
 * StateFlows, and keeps Compose state for language, a busy flag, an error and a development email.
 * Preference setters write to SettingsStore in viewModelScope, while each account action runs
 * through perform, which allows one at a time, clears the old error and shows any AuthException as
 * the error.
 */
package com.belbevan.letsgetcookit.ui.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belbevan.letsgetcookit.auth.AuthException
import com.belbevan.letsgetcookit.auth.AuthRepository
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.auth.GoogleSignInLauncher
import com.belbevan.letsgetcookit.auth.GoogleSignInResult
import com.belbevan.letsgetcookit.photos.processPhoto
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.error_not_a_picture
import com.belbevan.letsgetcookit.settings.AppLanguage
import com.belbevan.letsgetcookit.settings.LanguagePreference
import com.belbevan.letsgetcookit.settings.SettingsStore
import com.belbevan.letsgetcookit.settings.ThemePreference
import com.belbevan.letsgetcookit.settings.UnitPreference
import com.belbevan.letsgetcookit.sync.SyncManager
import com.belbevan.letsgetcookit.sync.SyncStatus
import com.belbevan.letsgetcookit.ui.UiText
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Size argument handed to processPhoto for avatar images.
 */
private const val AVATAR_SIZE = 512

class SettingsViewModel(
    private val auth: AuthRepository,
    private val sync: SyncManager,
    private val settings: SettingsStore,
    private val appLanguage: AppLanguage? = null,
) : ViewModel() {

    val authState: StateFlow<AuthState> = auth.state
    val syncStatus: StateFlow<SyncStatus> = sync.status
    /**
     * Started eagerly so each flow holds a value as soon as the view model exists; the given
     * defaults show until the store emits.
     */
    val units = settings.units.stateIn(viewModelScope, SharingStarted.Eagerly, UnitPreference.Original)
    val theme = settings.theme.stateIn(viewModelScope, SharingStarted.Eagerly, ThemePreference.System)
    val photosOnWifiOnly = settings.photosOnWifiOnly.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Starts from the host's current language, or null when no AppLanguage was supplied; only
     * changeLanguage changes it.
     */
    var language by mutableStateOf(appLanguage?.current); private set

    fun changeLanguage(language: LanguagePreference) {
        val host = appLanguage ?: return
        this.language = language
        host.set(language)
    }

    var isWorking by mutableStateOf(false)
        private set

    var error by mutableStateOf<UiText?>(null)
        private set

    var devEmail by mutableStateOf("")

    /**
     * Refreshes the signed-in profile once, when the view model is created.
     */
    init {
        viewModelScope.launch { auth.refreshProfile() }
    }

    fun setUnits(units: UnitPreference) { viewModelScope.launch { settings.setUnits(units) } }

    fun setTheme(theme: ThemePreference) { viewModelScope.launch { settings.setTheme(theme) } }

    fun setPhotosOnWifiOnly(enabled: Boolean) {
        viewModelScope.launch {
            settings.setPhotosOnWifiOnly(enabled)
            // Turning the restriction off should take effect immediately, so sync right away.
            if (!enabled) sync.requestSync()
        }
    }

    fun syncNow() = sync.requestSync()

    fun signInWithGoogle(launcher: GoogleSignInLauncher) = perform {
        // Only a successful launcher result reaches auth; a cancel does nothing, and a failure
        // sets error directly while isWorking stays true until the block ends.
        when (val result = launcher.signIn()) {
            is GoogleSignInResult.Success -> auth.signInWithGoogle(result.idToken)
            GoogleSignInResult.Cancelled -> Unit
            is GoogleSignInResult.Failed -> error = result.message
        }
    }

    fun signInForDevelopment() = perform { auth.signInForDevelopment(devEmail.trim()) }

    fun changeAvatar(images: List<ByteArray>) {
        // Only the first image is used; an empty list returns without starting any work.
        val bytes = images.firstOrNull() ?: return
        perform {
            // A null from processPhoto is turned into an AuthException so perform reports it
            // through error like any auth failure.
            val processed = processPhoto(bytes, AVATAR_SIZE, true)
                ?: throw AuthException(UiText.Resource(Res.string.error_not_a_picture))
            auth.uploadAvatar(processed.bytes)
        }
    }

    fun removeAvatar() = perform { auth.removeAvatar() }

    fun signOut() = perform { auth.signOut() }

    fun deleteAccount() = perform { auth.deleteAccount() }

    fun dismissError() { error = null }

    private fun perform(action: suspend () -> Unit) {
        // Drops the call while another action runs, so repeated taps can't start overlapping
        // account work.
        if (isWorking) return
        isWorking = true
        error = null
        viewModelScope.launch {
            try {
                action()
            } catch (e: AuthException) {
                error = e.text
            } finally {
                isWorking = false
            }
        }
    }
}
