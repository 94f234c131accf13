// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (Play services, not runnable
// here): getClient hands out a TextRecognizer that runs Debian's tesseract.
package com.google.mlkit.vision.text

import com.google.mlkit.vision.text.latin.TextRecognizerOptions

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer(options.languages)
}
