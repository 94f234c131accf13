package com.belbevan.letsgetcookit.ui.cook

// Default content type for the timer list items: none.
object TimerStripNoKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        // Returning null gives every timer item the same default content type.
        return null
    }
}
