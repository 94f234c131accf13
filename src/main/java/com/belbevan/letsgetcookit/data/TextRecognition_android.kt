/*
 * Wraps ML Kit's callback-based on-device text recognizer as a suspend function on the Default
 * dispatcher. Image bytes are decoded to a bitmap, passed through the recognizer, and flattened
 * into a RecognizedPage sized to that bitmap.
 */
package com.belbevan.letsgetcookit.data

import android.graphics.BitmapFactory
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Runs on-device Latin OCR over an image and keeps each recognised line with its
// bounding box; returns null when the bytes can't be decoded as a bitmap.
suspend fun recognizeText(image: ByteArray): RecognizedPage? = withContext(Dispatchers.Default) {
    val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size) ?: return@withContext null
    // Rotation 0 treats the bitmap as already upright.
    val input = InputImage.fromBitmap(bitmap, 0)
    // A new client is made for each call and closed in the finally block, including when
    // recognition fails or the coroutine is cancelled.
    val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    try {
        // Bridges the Task listeners to the coroutine, and a recognition failure is rethrown to
        // the caller.
        val result = suspendCancellableCoroutine<Text> { cont ->
            recognizer.process(input)
                .addOnSuccessListener { cont.resume(it) }
                .addOnFailureListener { cont.resumeWithException(it) }
        }
        // Block grouping is flattened, and lines without a bounding box are dropped.
        val lines = result.textBlocks.flatMap { block ->
            block.lines.mapNotNull { line ->
                line.boundingBox?.let {
                    RecognizedLine(line.text, it.left, it.top, it.right, it.bottom)
                }
            }
        }
        RecognizedPage(bitmap.width, bitmap.height, lines)
    } finally {
        recognizer.close()
    }
}
