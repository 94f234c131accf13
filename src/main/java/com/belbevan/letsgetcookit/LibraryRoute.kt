/*
 * Serializable singleton route with no fields; being a data object gives it equality and a
 * readable toString.
 */
package com.belbevan.letsgetcookit

import kotlinx.serialization.Serializable

@Serializable
data object LibraryRoute
