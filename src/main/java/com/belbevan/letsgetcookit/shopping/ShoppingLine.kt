package com.belbevan.letsgetcookit.shopping

/**
 * One aggregated shopping line: display [name] + its parsed [amounts], and the [key] used as the
 * grouping identity. Pure domain, no Android.
 */
data class ShoppingLine(
    val name: String,
    val key: String,
    val amounts: List<Amount>,
)
