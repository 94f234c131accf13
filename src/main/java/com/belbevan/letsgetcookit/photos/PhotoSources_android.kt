package com.belbevan.letsgetcookit.photos

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Matches the provider's authority in the manifest, which shares the cache's camera/ folder. */
private const val FILE_PROVIDER_AUTHORITY = "com.belbevan.letsgetcookit.fileprovider"

/**
 * The gallery picker and the camera. Either one hands the bytes of the images it got to
 * [onPhotos]; a cancelled pick or photo hands over nothing.
 */
@Composable
fun rememberPhotoSources(onPhotos: (List<ByteArray>) -> Unit): PhotoSources {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val currentOnPhotos by rememberUpdatedState(onPhotos)

    // The images are read off the main thread; unreadable ones are left out.
    fun deliver(uris: List<Uri>, thenDelete: File? = null) {
        if (uris.isEmpty()) return
        scope.launch {
            val images = withContext(Dispatchers.IO) {
                uris.mapNotNull { uri ->
                    runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
                }.also { thenDelete?.delete() }
            }
            if (images.isNotEmpty()) currentOnPhotos(images)
        }
    }

    val gallery = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
        deliver(uris)
    }
    // The file the camera writes to; saved so it survives the activity being recreated meanwhile.
    var cameraFile by rememberSaveable { mutableStateOf<String?>(null) }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val file = cameraFile?.let(::File) ?: return@rememberLauncherForActivityResult
        // The file is the app's own, so it is read straight from the cache rather than through the provider.
        if (taken) deliver(listOf(Uri.fromFile(file)), thenDelete = file) else file.delete()
    }

    return remember(gallery, camera) {
        PhotoSources(
            pickFromGallery = {
                gallery.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            takePhoto = {
                val file = File(context.cacheDir, "camera/${System.currentTimeMillis()}.jpg")
                file.parentFile?.mkdirs()
                cameraFile = file.path
                camera.launch(FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file))
            },
        )
    }
}
