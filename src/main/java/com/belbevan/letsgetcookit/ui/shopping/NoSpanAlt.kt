package com.belbevan.letsgetcookit.ui.shopping

/**
 * Тип содержимого по умолчанию: для любого элемента списка — null.
 */
object NoContentTypeAlt : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
