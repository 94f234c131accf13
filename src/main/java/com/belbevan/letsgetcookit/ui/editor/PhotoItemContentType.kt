/*
 * Returns null as every tile's content type after indexing items, which throws when out of range.
 */
package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.photos.DraftPhoto

class PhotoItemContentType(
    private val items: List<DraftPhoto>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
