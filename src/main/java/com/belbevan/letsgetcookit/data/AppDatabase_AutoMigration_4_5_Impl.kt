package com.belbevan.letsgetcookit.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * AutoMigration from version 4 to version 5 — creates the cook_log table and its recipeId index.
 *
 * Adds one empty table; no data is moved.
 */
@Suppress("ClassName", "unused")
class AppDatabase_AutoMigration_4_5_Impl : Migration(4, 5) {
    override fun migrate(connection: SQLiteConnection) {
        // Only rating, note, deletedAt and serverRevision may be null; every other column must be
        // set on insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cook_log` (`id` TEXT NOT NULL, `recipeId` TEXT NOT NULL, `cookedAt` INTEGER NOT NULL, `rating` INTEGER, `note` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `serverRevision` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This index is not unique, so one recipe can have many log rows.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cook_log_recipeId` ON `cook_log` (`recipeId`)")
    }
}
