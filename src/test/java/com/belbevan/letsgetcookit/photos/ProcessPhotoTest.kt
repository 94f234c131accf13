/*
 * Checks processPhoto on JPEGs whose pixels are stored unturned and carry an EXIF orientation tag.
 * The output must be upright, no larger than maxSize on its longer side, never enlarged, and
 * square when asked. Each test image is red on its left half and blue on its right, so the colour
 * of a sampled pixel shows where each half ended up.
 */
package com.belbevan.letsgetcookit.photos

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import androidx.exifinterface.media.ExifInterface
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class ProcessPhotoTest {
    @get:Rule val dir = TemporaryFolder()

    /** A 400x300 camera JPEG, red on the left and blue on the right, stored turned by EXIF. */
    private fun cameraJpeg(orientation: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { clipRect(0, 0, 200, 300); drawColor(Color.RED) }
        Canvas(bitmap).apply { clipRect(200, 0, 400, 300); drawColor(Color.BLUE) }
        val file = File(dir.root, "camera.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The tag is written after compression, so the pixel data stays as drawn and only the
        // metadata says how to turn it.
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation"); saveAttributes() }
        return file.readBytes()
    }

    private fun ProcessedPhoto.pixel(x: Int, y: Int) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).getPixel(x, y)

    /**
     * The thresholds allow for JPEG artefacts, which keep pure red from decoding as exactly 255,
     * 0, 0.
     */
    private fun isRed(color: Int) = Color.red(color) > 200 && Color.blue(color) < 60

    @Test
    fun photosAreTurnedUprightScaledDownAndCroppedSquare() {
        // EXIF 6: the camera was turned a quarter right, so the red left half shows on top.
        val upright = processPhoto(cameraJpeg(ExifInterface.ORIENTATION_ROTATE_90), maxSize = 200)!!
        // Turning 400x300 gives 300x400, and fitting the longer side to 200 halves it, giving
        // 150x200.
        assertEquals(150 to 200, upright.width to upright.height)
        assertEquals(true, isRed(upright.pixel(75, 20)))
        assertEquals(false, isRed(upright.pixel(75, 180)))

        val mirrored = processPhoto(cameraJpeg(ExifInterface.ORIENTATION_FLIP_HORIZONTAL))!!
        assertEquals(400 to 300, mirrored.width to mirrored.height) // never scaled up
        // Mirroring swaps the halves, so the left edge is now blue.
        assertEquals(false, isRed(mirrored.pixel(20, 150)))

        // Cropping 400x300 to a 300-wide square and scaling it to 100 still leaves red at the left
        // and blue at the right.
        val avatar = processPhoto(cameraJpeg(ExifInterface.ORIENTATION_NORMAL), maxSize = 100, square = true)!!
        assertEquals(100 to 100, avatar.width to avatar.height)
        assertEquals(true, isRed(avatar.pixel(10, 50)))
        assertEquals(false, isRed(avatar.pixel(90, 50)))

        // Bytes that are not an image yield null rather than an exception.
        assertNull(processPhoto("no image".toByteArray()))
    }
}
