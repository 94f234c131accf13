/*
 * Defines the Room table "recipes": one row per recipe, keyed by a string id. Each row holds the
 * recipe's text, timings, ingredient list and instruction sections, rating and favourite flag,
 * plus timestamps and the revision and dirty fields used for syncing.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.belbevan.letsgetcookit.recipe.InstructionSection

/**
 * The index on createdAt lets queries that sort or filter by creation time use the index instead
 * of scanning the table.
 */
@Entity(tableName = "recipes", indices = [Index("createdAt")])
data class RecipeEntity(
    @PrimaryKey val id: String,
    val title: String,
    val description: String?,
    val sourceUrl: String?,
    val imageUrl: String?,
    val author: String?,
    val servingsText: String?,
    val servings: Int?,
    val prepMinutes: Int?,
    val cookMinutes: Int?,
    val totalMinutes: Int?,
    val ingredients: List<String>,
    val instructions: List<InstructionSection>,
    val notes: String?,
    val rating: Int?,
    val isFavorite: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val serverRevision: Long?,
    val isDirty: Boolean,
)
