/*
 * Serializable batch of recipe changes with related lists, a revision and hasMore.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

/**
 * The three extra lists default to empty when omitted.
 */
@Serializable
data class SyncResponse(
    val changes: List<RecipeDto>,
    val shoppingItems: List<ShoppingItemDto> = emptyList(),
    val collections: List<CollectionDto> = emptyList(),
    val cookLog: List<CookLogDto> = emptyList(),
    val revision: Long,
    val hasMore: Boolean,
)
