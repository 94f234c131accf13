/*
 * Serializable record of one shopping item, holding its amounts, aisle, checked state, sources and
 * timestamps.
 */
package com.belbevan.letsgetcookit.api

import com.belbevan.letsgetcookit.shopping.Amount
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be left out of input, so deletedAt stays null and revision 0 unless
 * they are given.
 */
@Serializable
data class ShoppingItemDto(
    val id: String,
    val name: String,
    val amounts: List<Amount> = emptyList(),
    val aisle: String,
    val isChecked: Boolean = false,
    val sources: List<String> = emptyList(),
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long? = null,
    val revision: Long = 0,
)
