package com.belbevan.letsgetcookit

import kotlinx.serialization.Serializable

/** The shopping list; carries no arguments. */
@Serializable
data object ShoppingRoute
