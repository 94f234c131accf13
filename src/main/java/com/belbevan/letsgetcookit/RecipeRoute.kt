package com.belbevan.letsgetcookit

import kotlinx.serialization.Serializable

/** Navigation route to a single recipe, identified by [id]. */
@Serializable
data class RecipeRoute(val id: String)
