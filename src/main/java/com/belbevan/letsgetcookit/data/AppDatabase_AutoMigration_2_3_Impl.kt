package com.belbevan.letsgetcookit.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * AutoMigration from version 2 to version 3 — creates the shopping_items table and its key index.
 *
 * Only empty tables are created; no data is migrated.
 */
@Suppress("ClassName", "unused")
class AppDatabase_AutoMigration_2_3_Impl : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        // Columns must match the entity exactly, or Room's schema check fails after migrating; IF
        // NOT EXISTS makes a rerun harmless.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `shopping_items` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `key` TEXT NOT NULL, `amounts` TEXT NOT NULL, `aisle` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, `sources` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `serverRevision` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This index is not unique, so several rows may share a key.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_shopping_items_key` ON `shopping_items` (`key`)")
    }
}
