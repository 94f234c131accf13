// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions (Play services, not
// runnable here): DEFAULT_OPTIONS names the tesseract languages standing in for the Latin-script model.
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor(internal val languages: String) {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions("eng+nld")
    }
}
