package com.belbevan.letsgetcookit.photos

import com.belbevan.letsgetcookit.data.DownloadLimits
import com.belbevan.letsgetcookit.data.RecipeDao
import com.belbevan.letsgetcookit.data.RecipePhotoEntity
import com.belbevan.letsgetcookit.data.bytesAtMost
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Photo attachments of recipes, whether captured locally or imported from the web.
 * Processed bytes are kept in [files]; a web photo keeps its source URL and is
 * downloaded later.
 */
class PhotoRepository(
    private val dao: RecipeDao,
    val files: PhotoFiles,
    /** client for downloading web photos */
    private val webClient: HttpClient,
    private val scope: CoroutineScope,
    private val now: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    private val newId: () -> String = { Uuid.random().toString() },
) {
    /** serializes downloadPending runs */
    private val downloadLock = Mutex()

    /** processes a fresh local photo; null if the bytes can't be processed */
    suspend fun addFromBytes(bytes: ByteArray): DraftPhoto? {
        val processed = processPhoto(bytes) ?: return null
        val photoId = newId()
        // The file exists from this point on; a draft that is abandoned needs discard to remove
        // it.
        files.write(photoId, processed.bytes)
        return DraftPhoto(
            id = photoId,
            displayUri = files.uri(photoId),
            width = processed.width,
            height = processed.height,
            isDownloaded = true,
        )
    }

    /** web photo whose bytes are downloaded later */
    fun fromUrl(url: String): DraftPhoto =
        DraftPhoto(
            id = newId(),
            displayUri = url,
            isDownloaded = false,
            sourceUrl = url,
        )

    /** photos for editor */
    suspend fun draftPhotos(recipeId: String): List<DraftPhoto> =
        dao.getPhotos(recipeId).map { it.toDraft() }

    /**
     * Replaces the recipe's photos with the editor's list and deletes the files of
     * removed photos. Downloads are not started here.
     */
    suspend fun saveRecipePhotos(recipeId: String, photos: List<DraftPhoto>) {
        val existing = dao.getPhotos(recipeId)
        val existingById = existing.associateBy { it.id }
        // A photo that already exists keeps its stored row, including download and upload state and
        // size; only its position changes to the editor's order.
        val entities = photos.mapIndexed { position, photo ->
            existingById[photo.id]?.copy(position = position)
                ?: RecipePhotoEntity(
                    id = photo.id,
                    recipeId = recipeId,
                    position = position,
                    width = photo.width,
                    height = photo.height,
                    isDownloaded = photo.isDownloaded,
                    isUploaded = false,
                    sourceUrl = photo.sourceUrl,
                )
        }
        // Files are deleted only after the rows are replaced.
        val removedIds = dao.replacePhotos(recipeId, entities)
        for (photoId in removedIds) files.delete(photoId)
        // same photos in the same order: the recipe stays clean
        if (existing.map { it.id } == entities.map { it.id }) return
        dao.markDirty(recipeId, now())
    }

    /** deletes the files of downloaded photos from a discarded draft */
    fun discard(photos: List<DraftPhoto>) {
        photos.filter { it.isDownloaded }.forEach { files.delete(it.id) }
    }

    /**
     * Turns the image URLs of recipes without photos into pending cover photos.
     */
    suspend fun backfillFromImageUrls() {
        for (recipe in dao.getRecipesWithoutPhotos()) {
            // Recipes without an image URL get no photo and are not marked dirty.
            val imageUrl = recipe.imageUrl ?: continue
            dao.upsertPhotos(
                listOf(
                    RecipePhotoEntity(
                        id = coverIdFor(recipe.id),
                        recipeId = recipe.id,
                        position = 0,
                        width = 0,
                        height = 0,
                        isDownloaded = false,
                        isUploaded = false,
                        sourceUrl = imageUrl,
                    ),
                ),
            )
            dao.markDirty(recipe.id, now())
        }
    }

    /** starts downloadPending in the background without waiting for it */
    fun requestDownloads() {
        scope.launch { downloadPending() }
    }

    /**
     * Downloads all pending web photos and stores them; photos whose download fails
     * stay pending. Runs are serialized by [downloadLock].
     */
    suspend fun downloadPending() {
        // The lock covers the whole loop, so a second call waits for the running one to finish and
        // then queries the pending photos again.
        downloadLock.withLock {
            // Filtering out null URLs is what makes the `!!` below hold.
            for (pending in dao.getPhotosToDownload().filter { it.sourceUrl != null }) {
                val bytes = try {
                    val response = webClient.get(pending.sourceUrl!!)
                    // A non-success status counts as a failure. The size limit is 15 × 1024 × 1024
                    // = 15,728,640 bytes.
                    if (response.status.isSuccess()) response.bytesAtMost(MAX_WEB_PHOTO_BYTES) else null
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // download failed — the photo stays pending
                    null
                }
                // store can also return without marking the photo, so undecodable bytes leave it
                // pending as well.
                if (bytes != null) store(pending, bytes)
            }
        }
    }

    /** processes downloaded bytes, writes the file and marks the photo as downloaded */
    suspend fun store(photo: RecipePhotoEntity, bytes: ByteArray) {
        val processed = processPhoto(bytes) ?: return
        // The file is written before the row is marked, so a photo marked downloaded always has a
        // file written first.
        files.write(photo.id, processed.bytes)
        dao.markPhotoDownloaded(photo.id, processed.width, processed.height)
    }

    /**
     * Deletes the photos of recipes deleted more than an hour ago, from the database
     * and from disk.
     */
    suspend fun cleanUpDeleted() {
        val deletedIds = dao.getPhotoIdsOfDeletedRecipes(now() - TOMBSTONE_GRACE_MS)
        // Rows go before files, so no row is left pointing at a deleted file.
        dao.deletePhotos(deletedIds)
        for (photoId in deletedIds) files.delete(photoId)
    }

    // A pending photo is shown from its source URL until it is downloaded.
    private fun RecipePhotoEntity.toDraft() = DraftPhoto(
        id = id,
        displayUri = if (isDownloaded) files.uri(id) else sourceUrl.orEmpty(),
        width = width,
        height = height,
        isDownloaded = isDownloaded,
        sourceUrl = sourceUrl,
    )

    // coverIdFor swaps the first 8 characters for the prefix, e.g. "12345678-ab" becomes
    // "c0ffee00-ab". The same recipe always maps to the same cover id, so a repeated backfill
    // upserts the same row.
    companion object {
        // One hour: 60 × 60 × 1000 = 3,600,000 ms.
        private const val TOMBSTONE_GRACE_MS = 60L * 60L * 1000L
        /** upper limit for the size of a downloaded web photo */
        private const val MAX_WEB_PHOTO_BYTES = DownloadLimits.MAX_IMAGE_BYTES

        /** id of a recipe's cover photo, derived from the recipe id */
        fun coverIdFor(recipeId: String): String = "c0ffee00" + recipeId.drop(8)
    }
}
