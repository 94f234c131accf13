/*
 * Adapts an (index, item) key function to an index-only one by looking up items[index].
 */
package com.belbevan.letsgetcookit.ui.editor

import com.belbevan.letsgetcookit.photos.DraftPhoto

class PhotoItemKey(
    private val key: (index: Int, item: DraftPhoto) -> Any,
    private val items: List<DraftPhoto>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
