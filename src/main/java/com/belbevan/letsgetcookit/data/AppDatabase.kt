/*
 * Declares the Room schema of eight entity tables at version 5, with an automatic migration for
 * each step from 1 to 5, so an older file upgrades one version at a time. Room supplies the bodies
 * of the abstract DAO getters.
 */
package com.belbevan.letsgetcookit.data

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.belbevan.letsgetcookit.shopping.ShoppingDao
import com.belbevan.letsgetcookit.shopping.ShoppingItemEntity

/** The on-device SQLite database (Room). */
@Database(
    entities = [
        RecipeEntity::class,
        TagEntity::class,
        RecipeTagEntity::class,
        RecipePhotoEntity::class,
        ShoppingItemEntity::class,
        CollectionEntity::class,
        RecipeCollectionEntity::class,
        CookLogEntity::class,
    ],
    version = 5,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
    ],
)
/**
 * Registered at database level, so every entity and DAO can use these conversions.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each DAO reads and writes through this database instance.
     */
    abstract fun collectionDao(): CollectionDao
    abstract fun cookLogDao(): CookLogDao
    abstract fun recipeDao(): RecipeDao
    abstract fun shoppingDao(): ShoppingDao
}
