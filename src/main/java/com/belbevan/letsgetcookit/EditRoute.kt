/*
 * Serializable route value whose only field is a String id.
 */
package com.belbevan.letsgetcookit

import kotlinx.serialization.Serializable

@Serializable
data class EditRoute(val id: String)
