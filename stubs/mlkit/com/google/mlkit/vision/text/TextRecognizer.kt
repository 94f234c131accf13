// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (on-device OCR through Play services,
// not runnable here): process() writes the image as PNG and runs Debian's tesseract
// (`tesseract img.png - -l eng+nld tsv`), building one Text.Line per TSV level-4 row (its box) from
// the level-5 words under it, grouped into blocks by block_num. The OCR runs on the calling thread;
// the Task's listeners are delivered as Play services delivers them (main thread by default).
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import java.io.File
import java.io.IOException

class TextRecognizer internal constructor(private val languages: String) : Closeable {

    fun process(image: InputImage): Task<Text> =
        try {
            Tasks.forResult(recognize(image.bitmap))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    private fun recognize(bitmap: Bitmap): Text {
        val png = File.createTempFile("ocr", ".png")
        try {
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val process = ProcessBuilder("tesseract", png.path, "-", "-l", languages, "tsv")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start()
            // Columns: level page block par line word left top width height conf text.
            val rows = process.inputStream.bufferedReader().readLines().drop(1).map { it.split('\t') }
            val exit = process.waitFor()
            if (exit != 0) throw IOException("tesseract exited with $exit")
            val words = rows.filter { it[0] == "5" && it.getOrElse(11) { "" }.isNotBlank() }
                .groupBy({ it.subList(2, 5) }, { it[11].trim() })
            val lines = rows.filter { it[0] == "4" }.mapNotNull { row ->
                val text = words[row.subList(2, 5)]?.joinToString(" ") ?: return@mapNotNull null
                val (left, top, width, height) = row.subList(6, 10).map(String::toInt)
                row[2] to Text.Line(text, Rect(left, top, left + width, top + height))
            }
            return Text(lines.groupBy({ it.first }, { it.second }).values.map { Text.TextBlock(it) })
        } finally {
            png.delete()
        }
    }

    override fun close() = Unit
}
