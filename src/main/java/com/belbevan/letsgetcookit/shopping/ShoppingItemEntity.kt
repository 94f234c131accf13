package com.belbevan.letsgetcookit.shopping

/**
 * Adds timestamps and sync fields; aisle stays raw text, unlike ShoppingItem's resolved enum.
 */
data class ShoppingItemEntity(
    val id: String,
    val name: String,
    val key: String,                 // grouping key
    val amounts: List<Amount>,
    val aisle: String,               // aisle as raw text
    val isChecked: Boolean,
    val sources: List<String>,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val serverRevision: Long?,
    val isDirty: Boolean,
)
