/*
 * Groups ordered recipe step texts under an optional section name that may be null.
 */
package com.belbevan.letsgetcookit.recipe

import kotlinx.serialization.Serializable

/**
 * Lets kotlinx.serialization encode and decode these sections.
 */
@Serializable
data class InstructionSection(
    val name: String?,
    val steps: List<String>
)
