package com.belbevan.letsgetcookit.ui.shopping

/**
 * Тип содержимого по умолчанию: для любого элемента списка — null.
 */
object NoContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so no item is marked with a content type of its own.
     */
    override fun invoke(item: Any?): Nothing? = null
}
