/*
 * Serializable record holding a photo's string id and its integer width and height.
 */
package com.belbevan.letsgetcookit.api

import kotlinx.serialization.Serializable

@Serializable
data class PhotoDto(
    val id: String,
    val width: Int,
    val height: Int,
)
