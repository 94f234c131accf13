package com.belbevan.letsgetcookit.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A tag name, stored once and linked to recipes through recipe_tags. */
@Entity(tableName = "tags", indices = [Index(value = ["name"], unique = true)])
data class TagEntity(
    @PrimaryKey val id: String,
    val name: String,
)
