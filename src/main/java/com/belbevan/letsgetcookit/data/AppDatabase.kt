package com.belbevan.letsgetcookit.data

import androidx.room.RoomDatabase

import com.belbevan.letsgetcookit.shopping.ShoppingDao

/** 온디바이스 SQLite 데이터베이스(Room). */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the implementations of these DAO accessors.
     */
    abstract fun collectionDao(): CollectionDao
    abstract fun cookLogDao(): CookLogDao
    abstract fun recipeDao(): RecipeDao
    abstract fun shoppingDao(): ShoppingDao
}
