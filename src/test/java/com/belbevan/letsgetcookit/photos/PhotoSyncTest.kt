/*
 * Exercises photo handling across devices and the web with the backend rule. Two Device instances
 * in separate temporary folders sign into one account, so what the phone pushes the tablet pulls.
 * The first test follows a camera photo from addFromBytes through upload to a download that waits
 * for the tablet's unmetered flag when the Wi-Fi-only setting is on. The second serves JPEGs from
 * a loopback HttpServer to check that recipe image URLs and picked web photos are fetched, and
 * that cleanUpDeleted removes the photos of recipes deleted beyond a grace period. Background sync
 * is followed by polling with eventually.
 */
package com.belbevan.letsgetcookit.photos

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.belbevan.letsgetcookit.BackendStandIn
import com.belbevan.letsgetcookit.Device
import com.belbevan.letsgetcookit.eventually
import com.belbevan.letsgetcookit.recipe.ParsedRecipe
import com.belbevan.letsgetcookit.sync.SyncStatus
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoSyncTest {
    @get:Rule val backend = BackendStandIn()
    @get:Rule val dir = TemporaryFolder()

    /**
     * Encodes a blank bitmap of the given size; only its dimensions matter to these tests.
     */
    private fun jpeg(width: Int, height: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /**
     * Returns width to height of the decoded image, for comparing with expected sizes.
     */
    private fun size(bytes: ByteArray) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { it.width to it.height }

    private fun recipe(title: String, imageUrl: String? = null) =
        ParsedRecipe(title, null, null, imageUrl, null, null, null, null, null, null, emptyList(), emptyList(), emptyList())

    @Test
    fun aPhotoTakenOnOneDeviceArrivesOnTheOtherOverWifiWhenAsked() = runBlocking {
        val phone = Device(dir.newFolder())
        val tablet = Device(dir.newFolder())
        val soup = phone.container.recipeRepository.save(recipe("Soup"))
        val photo = phone.container.photoRepository.addFromBytes(jpeg(2000, 1000))!!
        // A 2000x1000 photo keeps its 2:1 ratio while its longer side is cut to MAX_PHOTO_SIZE, so
        // a height of 800 means MAX_PHOTO_SIZE is 1600.
        assertEquals(MAX_PHOTO_SIZE to 800, photo.width to photo.height)
        phone.container.photoRepository.saveRecipePhotos(soup, listOf(photo))
        phone.auth.signInForDevelopment("cook@example.com")
        // Waits until the upload queue is empty, so the tablet below finds the photo on the
        // server.
        eventually { true.takeIf { phone.database.recipeDao().getPhotosToUpload().isEmpty() } }

        // Photos on Wi-Fi only, on a metered network: the recipe and its photo's row come, the bytes wait.
        tablet.unmetered = false
        tablet.container.settings.setPhotosOnWifiOnly(true)
        tablet.auth.signInForDevelopment("cook@example.com")
        // lastSyncedAt is read only from an Idle status, which here marks a finished round that
        // brought the recipe and the photo row.
        eventually { (tablet.container.syncManager.status.value as? SyncStatus.Idle)?.lastSyncedAt }
        assertFalse(tablet.container.photoRepository.draftPhotos(soup).single().isDownloaded)

        tablet.unmetered = true
        tablet.container.syncManager.requestSync()
        eventually { tablet.container.photoRepository.draftPhotos(soup).single().takeIf { it.isDownloaded } }
        // The downloaded bytes decode at the size the phone stored.
        assertEquals(MAX_PHOTO_SIZE to 800, size(tablet.container.photoRepository.files.read(photo.id)!!))
        // Once downloaded, the recipe's photos list holds the local file URI rather than a remote
        // address.
        assertEquals(
            listOf(tablet.container.photoRepository.files.uri(photo.id)),
            tablet.container.recipeRepository.getRecipe(soup)!!.photos,
        )
    }

    @Test
    fun webPhotosAreFetchedAndDeletedRecipesPhotosCleanedUp() = runBlocking {
        // Port 0 lets the system pick a free port, and every path answers with the same 800x600
        // JPEG.
        val site = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        site.createContext("/") { exchange ->
            val body = jpeg(800, 600)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        site.start()
        val base = "http://127.0.0.1:${site.address.port}"
        val phone = Device(dir.newFolder())
        val photos = phone.container.photoRepository
        val imported = phone.container.recipeRepository.save(recipe("Imported", "$base/cover.jpg"))
        // Turns the imported recipe's imageUrl into a cover photo row; the bytes come later with
        // downloadPending.
        photos.backfillFromImageUrls()
        val picked = phone.container.recipeRepository.save(recipe("Picked"))
        photos.saveRecipePhotos(picked, listOf(photos.fromUrl("$base/picked.jpg")))
        photos.downloadPending()
        // The server stops here, so everything asserted below must already be on disk.
        site.stop(0)

        val cover = photos.draftPhotos(imported).single()
        // The cover gets the id that coverIdFor derives from the recipe id.
        assertEquals(PhotoRepository.coverIdFor(imported), cover.id)
        assertTrue(cover.isDownloaded)
        assertEquals(800 to 600, size(photos.files.read(cover.id)!!))
        assertTrue(photos.draftPhotos(picked).single().isDownloaded)

        // Deleted two hours ago: past the grace period, so its photo goes.
        phone.database.recipeDao().markDeleted(imported, System.currentTimeMillis() - 2 * 3_600_000)
        photos.cleanUpDeleted()
        assertNull(photos.files.read(cover.id))
        assertEquals(emptyList<Any>(), phone.database.recipeDao().getPhotos(imported))
    }
}
