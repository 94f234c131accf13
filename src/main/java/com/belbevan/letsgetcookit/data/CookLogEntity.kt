package com.belbevan.letsgetcookit.data

/**
 * Equality and copy() compare every field, including isDirty and updatedAt.
 */
data class CookLogEntity(
    val id: String,
    val recipeId: String,
    val cookedAt: Long,
    val rating: Int?,
    val note: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val serverRevision: Long?,
    val isDirty: Boolean,
)
