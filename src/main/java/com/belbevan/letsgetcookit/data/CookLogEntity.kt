/*
 * Maps each row of the Room table cook_log to one CookLogEntity, keyed by a unique id, with
 * nullable rating, note, deletedAt and serverRevision columns.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The recipeId index lets queries that filter on that column avoid scanning the whole table.
 */
@Entity(tableName = "cook_log", indices = [Index("recipeId")])
data class CookLogEntity(
    @PrimaryKey val id: String,
    val recipeId: String,
    val cookedAt: Long,
    val rating: Int?,
    val note: String?,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val serverRevision: Long?,
    val isDirty: Boolean,
)
