// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (Play services, not runnable here):
// only fromBitmap, the member the app calls. The bitmap is kept for the tesseract-backed TextRecognizer.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.Matrix

class InputImage private constructor(internal val bitmap: Bitmap) {
    companion object {
        /** [rotationDegrees] turns the bitmap clockwise to upright before recognition. */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage(
            if (rotationDegrees == 0) bitmap
            else Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height,
                Matrix().apply { postRotate(rotationDegrees.toFloat()) }, true,
            ),
        )
    }
}
