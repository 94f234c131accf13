/*
 * Room row for one collection, where a non-null deletedAt marks a soft delete and isDirty marks
 * unsynced local changes.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "collections")
data class CollectionEntity(
    @PrimaryKey val id: String,
    val name: String,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val serverRevision: Long?,
    val isDirty: Boolean,
)
