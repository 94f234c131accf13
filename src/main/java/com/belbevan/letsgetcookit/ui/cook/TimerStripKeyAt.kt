package com.belbevan.letsgetcookit.ui.cook

// Maps a list index to the key of the item at that index.
class TimerStripKeyAt<T>(
    private val key: (timer: T) -> Any,
    private val items: List<T>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Throws if index is outside items; keys must be unique within the list.
        return key(items[index])
    }
}
