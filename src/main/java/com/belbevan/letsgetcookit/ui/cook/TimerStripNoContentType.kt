package com.belbevan.letsgetcookit.ui.cook

// Default content type for the timer list items: none.
object TimerStripNoContentType : (Any?) -> Nothing? {
    override fun invoke(timer: Any?): Nothing? {
        // Returning null gives every timer item the same default content type.
        return null
    }
}
