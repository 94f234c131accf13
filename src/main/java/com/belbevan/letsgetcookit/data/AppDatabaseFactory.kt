package com.belbevan.letsgetcookit.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.driver.bundled.BundledSQLiteDriver

import kotlinx.coroutines.Dispatchers

/**
 * Builds the database with the bundled SQLite driver and the IO dispatcher.
 */
fun RoomDatabase.Builder<AppDatabase>.buildAppDatabase(): AppDatabase =
    setDriver(BundledSQLiteDriver())
        .setQueryCoroutineContext(Dispatchers.IO)
        .build()

/**
 * The on-device database file name; renaming it opens a different, empty file.
 */
const val DATABASE_NAME = "letsgetcookit.db"

/** Opens the app's database file, migrating an older version in place. */
fun createAppDatabase(context: Context): AppDatabase =
    Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
        .buildAppDatabase()
