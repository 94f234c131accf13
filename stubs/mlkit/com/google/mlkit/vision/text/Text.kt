// Stand-in for ML Kit's com.google.mlkit.vision.text.Text (Play services, not runnable here): the
// recognised blocks, their lines, each line's text and bounding box, as the app reads them.
package com.google.mlkit.vision.text

import android.graphics.Rect

class Text internal constructor(val textBlocks: List<TextBlock>) {
    class TextBlock internal constructor(val lines: List<Line>)

    class Line internal constructor(val text: String, val boundingBox: Rect?)
}
