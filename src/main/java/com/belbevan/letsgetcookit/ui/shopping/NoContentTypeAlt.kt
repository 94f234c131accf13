package com.belbevan.letsgetcookit.ui.shopping

/**
 * Default content type: null for any list item.
 */
object NoContentTypeAlt : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
