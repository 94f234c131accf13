package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

/**
 * Payloads omitting rating, note, deletedAt or revision still decode, as null and 0.
 */
@Serializable
data class CookLogDto(
    val id: String,
    val recipeId: String,
    val cookedAt: Long,
    val rating: Int? = null,
    val note: String? = null,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long? = null,
    val revision: Long = 0,
)
