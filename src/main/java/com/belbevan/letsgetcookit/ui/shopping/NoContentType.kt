package com.belbevan.letsgetcookit.ui.shopping

/**
 * Default content type: null for any list item.
 */
object NoContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so no item is marked with a content type of its own.
     */
    override fun invoke(item: Any?): Nothing? = null
}
