package com.belbevan.letsgetcookit.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * AutoMigration from version 3 to version 4 — collections 와 recipe_collections 테이블, collectionId
 * 인덱스 생성.
 *
 * 빈 테이블만 만들며 데이터 이행은 없다.
 */
@Suppress("ClassName", "unused")
class AppDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `collections` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER, `serverRevision` INTEGER, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recipe_collections` (`recipeId` TEXT NOT NULL, `collectionId` TEXT NOT NULL, PRIMARY KEY(`recipeId`, `collectionId`), FOREIGN KEY(`recipeId`) REFERENCES `recipes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_recipe_collections_collectionId` ON `recipe_collections` (`collectionId`)")
    }
}
