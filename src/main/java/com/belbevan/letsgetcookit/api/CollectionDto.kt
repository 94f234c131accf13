/*
 * Holds one named collection's serializable state, with creation and update times.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

@Serializable
data class CollectionDto(
    val id: String,
    val name: String,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long? = null,
    val revision: Long = 0,
)
