package com.belbevan.letsgetcookit

import kotlinx.serialization.Serializable

/** Navigation route to a single collection, identified by [id]. */
@Serializable
internal data class CollectionRoute(
    val id: String,
)
