package com.belbevan.letsgetcookit.ui.cook

// Maps a list index to the content type of the item at that index.
class TimerStripContentTypeAt<T>(
    private val contentType: (timer: T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Index must be within items; items with equal types can reuse each other's compositions.
        return contentType(items[index])
    }
}
