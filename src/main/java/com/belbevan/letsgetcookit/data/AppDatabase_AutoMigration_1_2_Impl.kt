package com.belbevan.letsgetcookit.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * AutoMigration from version 1 to version 2 — creates the recipe_photos table and its recipeId index.
 *
 * Only empty tables are created; no data is migrated.
 */
@Suppress("ClassName", "unused")
class AppDatabase_AutoMigration_1_2_Impl : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recipe_photos` (`id` TEXT NOT NULL, `recipeId` TEXT NOT NULL, `position` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, `sourceUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`recipeId`) REFERENCES `recipes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recipe_photos_recipeId` ON `recipe_photos` (`recipeId`)")
    }
}
