/*
 * Defines the serializable body of a sync call: a required since value plus four lists of recipes,
 * shopping items, collections and cook log entries.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

/**
 * Only since has no default, so decoding fails without it, while any omitted list decodes as
 * empty.
 */
@Serializable
data class SyncRequest(
    val since: Long,
    val changes: List<RecipeDto> = emptyList(),
    val shoppingItems: List<ShoppingItemDto> = emptyList(),
    val collections: List<CollectionDto> = emptyList(),
    val cookLog: List<CookLogDto> = emptyList(),
)
