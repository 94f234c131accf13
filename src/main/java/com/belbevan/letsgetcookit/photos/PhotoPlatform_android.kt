package com.belbevan.letsgetcookit.photos

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream

/**
 * Decodes [bytes], turns the image upright by its EXIF orientation, crops the centre square when
 * [square] is set, scales it down so no side exceeds [maxSize] and encodes it as JPEG.
 * Returns null when the bytes are no image.
 */
fun processPhoto(bytes: ByteArray, maxSize: Int = MAX_PHOTO_SIZE, square: Boolean = false): ProcessedPhoto? {
    val source = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
    val exif = runCatching { ExifInterface(bytes.inputStream()) }.getOrNull()
    val side = minOf(source.width, source.height)
    val width = if (square) side else source.width
    val height = if (square) side else source.height
    val scale = minOf(1f, maxSize.toFloat() / maxOf(width, height))
    val matrix = Matrix().apply {
        postRotate((exif?.rotationDegrees ?: 0).toFloat())
        if (exif?.isFlipped == true) postScale(-1f, 1f)
        postScale(scale, scale)
    }
    val result = Bitmap.createBitmap(
        source, (source.width - width) / 2, (source.height - height) / 2, width, height, matrix, true,
    )
    val out = ByteArrayOutputStream()
    result.compress(Bitmap.CompressFormat.JPEG, 90, out)
    return ProcessedPhoto(out.toByteArray(), result.width, result.height)
}
