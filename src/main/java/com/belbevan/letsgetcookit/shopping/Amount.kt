package com.belbevan.letsgetcookit.shopping

import kotlinx.serialization.Serializable

/** A magnitude and an optional unit. */
@Serializable
data class Amount(val quantity: Double, val unit: String? = null)
