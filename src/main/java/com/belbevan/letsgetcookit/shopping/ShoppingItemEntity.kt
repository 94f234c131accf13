/*
 * Room table row for a shopping item, holding its grouping key, amounts, aisle as text, checked
 * state and sources, plus timestamps, a nullable deletion time, server revision and dirty flag.
 */
package com.belbevan.letsgetcookit.shopping

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexing key lets queries that match rows by grouping key avoid scanning the whole table.
 */
@Entity(tableName = "shopping_items", indices = [Index("key")])
data class ShoppingItemEntity(
    @PrimaryKey val id: String,
    val name: String,
    val key: String,                 // grouping key
    val amounts: List<Amount>,
    val aisle: String,               // aisle as raw text
    val isChecked: Boolean,
    val sources: List<String>,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val serverRevision: Long?,
    val isDirty: Boolean,
)
