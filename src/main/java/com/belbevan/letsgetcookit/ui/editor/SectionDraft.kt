/*
 * Immutable pair of name and steps text, each defaulting to empty.
 */
package com.belbevan.letsgetcookit.ui.editor

data class SectionDraft(
    val name: String = "",
    val steps: String = "",
)
