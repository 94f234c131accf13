package com.belbevan.letsgetcookit.sync

import com.belbevan.letsgetcookit.api.ErrorResponse
import com.belbevan.letsgetcookit.api.SyncRequest
import com.belbevan.letsgetcookit.api.SyncResponse
import com.belbevan.letsgetcookit.auth.AuthRepository
import com.belbevan.letsgetcookit.auth.AuthState
import com.belbevan.letsgetcookit.data.CollectionDao
import com.belbevan.letsgetcookit.data.CookLogDao
import com.belbevan.letsgetcookit.data.RecipeDao
import com.belbevan.letsgetcookit.photos.PhotoRepository
import com.belbevan.letsgetcookit.resources.Res
import com.belbevan.letsgetcookit.resources.error_photo_upload
import com.belbevan.letsgetcookit.resources.error_server_sync
import com.belbevan.letsgetcookit.resources.error_server_unreachable
import com.belbevan.letsgetcookit.resources.error_sync_failed
import com.belbevan.letsgetcookit.shopping.ShoppingDao
import com.belbevan.letsgetcookit.ui.UiText
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.preparePut
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readRawBytes
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Reconciles local recipes with the LetsGetCookit server, surfacing the result as [status].
 *
 * One sync per trigger; requests arriving meanwhile are conflated into a single re-run so edits
 * made mid-sync are still pushed.
 *
 * @param photosAllowed whether photo binaries may be uploaded/downloaded right now. Metadata is
 *   always synced.
 * @param changeDelayMillis quiet-period a local change must survive before syncing, so a burst
 *   of edits settles into a single push instead of one per edit
 */
@OptIn(FlowPreview::class)
class SyncManager(
    internal val dao: RecipeDao,
    private val auth: AuthRepository,
    internal val state: SyncStateStore,
    private val photos: PhotoRepository,
    scope: CoroutineScope,
    private val photosAllowed: suspend () -> Boolean = { AlwaysTrueCheck() },
    private val now: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    private val newId: () -> String = { Uuid.random().toString() },
    changeDelayMillis: Long = 2000L,
    internal val shopping: ShoppingDao? = null,
    internal val collections: CollectionDao? = null,
    internal val cookLog: CookLogDao? = null,
) {
    // Conflated, so at most one request waits; any number of triggers during a running sync
    // collapse into a single re-run afterwards.
    private val requests = Channel<Unit>(Channel.CONFLATED)
    internal val _status = MutableStateFlow<SyncStatus>(SyncStatus.SignedOut)
    val status: StateFlow<SyncStatus> = _status.asStateFlow()

    init {
        scope.launch {
            // One consumer loop, so syncs never overlap: the next one starts only after sync()
            // returns.
            for (ignored in requests) sync()
        }
        scope.launch {
            // Loading is dropped here, so it neither triggers a sync nor counts as a sign-out. A
            // session that ends keeps the local data, marked to be pushed again on the next sign-in.
            SignedInMapFlow(AuthNotLoadingFlow(auth.state))
                .distinctUntilChanged()
                .collect(SignedInCollector(this@SyncManager, Ref.BooleanRef()))
        }
        // Sync whenever any data changes locally, so added/edited/deleted recipes — and
        // shopping/collections/cook-log — reach the account. The quiet-period batches a burst of
        // edits into one push.
        scope.launch {
            // Missing DAOs contribute a constant 0. Every sum that outlasts the debounce and has
            // anything to send requests a sync.
            combine(
                dao.observeDirtyCount(),
                dao.observePhotosToUploadCount(),
                shopping?.observeDirtyCount() ?: flowOf(0),
                collections?.observeDirtyCount() ?: flowOf(0),
                cookLog?.observeDirtyCount() ?: flowOf(0),
            ) { a, b, c, d, e -> SyncCountSum(a, b, c, d, e) }
                .debounce(changeDelayMillis)
                .collect(SyncRequestCollector(this@SyncManager))
        }
    }

    fun requestSync() {
        requests.trySend(Unit)
    }

    private suspend fun sync() {
        // Returns without touching status, so a signed-out state stays SignedOut.
        if (auth.state.value !is AuthState.SignedIn) return
        // Read before the sync starts so a failure can still show the previous successful time.
        val lastSynced = state.lastSyncedAt.first()
        _status.value = SyncStatus.Syncing
        _status.value = try {
            syncChanges()
            val at = now()
            state.saveLastSyncedAt(at)
            // A sign out during the sync leaves the status SignedOut.
            if (auth.state.value is AuthState.SignedIn) SyncStatus.Idle(at) else SyncStatus.SignedOut
        } catch (e: CancellationException) {
            // Cancellation must propagate; catching it would report a cancelled scope as a failed
            // sync.
            throw e
        } catch (e: Exception) {
            // A sign out during the sync isn't reported as a failure.
            if (auth.state.value is AuthState.SignedIn) {
                SyncStatus.Failed(e.asSyncException().text, lastSyncedAt = lastSynced)
            } else {
                SyncStatus.SignedOut
            }
        }
    }

    private suspend fun syncChanges() {
        // Read once so upload and download follow the same decision within one sync.
        val photosAllowed = photosAllowed()
        if (photosAllowed) uploadPhotos()
        var since = state.revision()
        // Cap each round trip so a large backlog never builds one giant request that stalls or
        // fails as a whole. Every engine is stepped in lockstep; each round carries one bounded
        // batch of whatever is still dirty.
        val recipeBatches = dao.getDirtyRecipes().map { it.toDto() }.chunked(MAX_SYNC_BATCH)
        val shoppingBatches =
            (shopping?.getDirty().orEmpty()).map { it.toDto() }.chunked(MAX_SYNC_BATCH)
        val collectionBatches =
            (collections?.getDirty().orEmpty()).map { it.toDto() }.chunked(MAX_SYNC_BATCH)
        val cookLogBatches =
            (cookLog?.getDirty().orEmpty()).map { it.toDto() }.chunked(MAX_SYNC_BATCH)
        // For example, 450 dirty recipes and 10 shopping items give 3 recipe batches (200, 200,
        // 50) and 1 shopping batch, so 3 rounds; shopping rows go out only in round 0.
        val rounds = maxOf(
            recipeBatches.size,
            shoppingBatches.size,
            collectionBatches.size,
            cookLogBatches.size,
        )
        // At least one round always runs, so remote changes are pulled even with nothing to push.
        var i = 0
        while (true) {
            val response = request {
                auth.apiClient.preparePost("/sync") {
                    contentType(ContentType.Application.Json)
                    setBody(
                        SyncRequest(
                            since = since,
                            changes = recipeBatches.getOrElse(i) { emptyList() },
                            shoppingItems = shoppingBatches.getOrElse(i) { emptyList() },
                            collections = collectionBatches.getOrElse(i) { emptyList() },
                            cookLog = cookLogBatches.getOrElse(i) { emptyList() },
                        ),
                    )
                }.execute()
            }
            if (!response.status.isSuccess()) {
                throw SyncException(
                    response.serverMessage()
                        ?: UiText.Resource(Res.string.error_server_sync, response.status.value),
                )
            }
            val sync: SyncResponse = response.body()
            sync.changes.forEach {
                // Any returned photo ids have their local files deleted; null means nothing to
                // delete.
                dao.applyRemote(it.toEntity(), it.tags, it.photoEntities(), it.collections, newId)
                    ?.forEach { photoId -> photos.files.delete(photoId) }
            }
            // With no matching DAO these remote rows are ignored.
            sync.shoppingItems.forEach { shopping?.applyRemote(it.toEntity()) }
            sync.collections.forEach { collections?.applyRemote(it.toEntity()) }
            sync.cookLog.forEach { cookLog?.applyRemote(it.toEntity()) }
            since = sync.revision
            // Saved every round, so an interrupted sync keeps the rounds already applied.
            state.saveRevision(since)
            // More remote rows than one response can hold left over: pull one more batch.
            if (!sync.hasMore && i + 1 >= rounds) break
            i++
        }
        if (photosAllowed) downloadPhotos()
    }

    private suspend fun uploadPhotos() {
        for (photo in dao.getPhotosToUpload()) {
            // A photo with no local file is skipped and stays unmarked, so it is retried next
            // sync.
            val bytes = photos.files.read(photo.id) ?: continue
            val response = request {
                auth.apiClient.preparePut("/photos/${photo.id}") {
                    parameter("recipeId", photo.recipeId)
                    contentType(ContentType.Image.JPEG)
                    setBody(bytes)
                }.execute()
            }
            // One failed upload aborts the whole sync before any metadata is pushed.
            if (!response.status.isSuccess()) {
                throw SyncException(
                    response.serverMessage()
                        ?: UiText.Resource(Res.string.error_photo_upload, response.status.value),
                )
            }
            // Marked only after the server accepted the bytes.
            dao.markPhotoUploaded(photo.id)
        }
    }

    private suspend fun downloadPhotos() {
        // Photos that still hold a remote URL have nothing to fetch from our server.
        for (photo in dao.getPhotosToDownload()) {
            if (photo.sourceUrl != null) continue
            val response = request { auth.apiClient.prepareGet("/photos/${photo.id}").execute() }
            // A failed download is skipped without failing the sync.
            if (response.status.isSuccess()) {
                photos.store(photo, response.readRawBytes())
            }
        }
    }

    /**
     * Returns a user-facing message only for the handful of domain rejections that deserve one
     * (quota/rate-limit/size); null for everything else.
     */
    private suspend fun HttpResponse.serverMessage(): UiText? {
        // An unparseable body yields null, and callers fall back to the status-code message.
        val body = runCatching { body<ErrorResponse>() }.getOrNull() ?: return null
        if (body.error !in SHOWN_ERRORS) return null
        return UiText.Plain(body.message)
    }

    /** Runs an HTTP call, converting transport failures into a retryable [SyncException]. */
    private suspend fun request(block: suspend () -> HttpResponse) =
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Every non-cancellation failure of the call maps to the same unreachable message.
            throw SyncException(UiText.Resource(Res.string.error_server_unreachable))
        }
}

/**
 * Applies per data type, so one request can carry up to four times this many rows.
 */
private const val MAX_SYNC_BATCH = 200

/**
 * Matched against ErrorResponse.error; only these codes show the server's own message.
 */
private val SHOWN_ERRORS = setOf("quota_exceeded", "rate_limited", "too_large")

/** Shares the exception's user-facing message; anything unexpected gets the generic label. */
private fun Exception.asSyncException(): SyncException = when (this) {
    is SyncException -> this
    else -> SyncException(UiText.Resource(Res.string.error_sync_failed))
}
