package com.belbevan.letsgetcookit.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.driver.bundled.BundledSQLiteDriver

import kotlinx.coroutines.Dispatchers

/**
 * 번들 SQLite 드라이버와 IO 디스패처로 데이터베이스를 만든다.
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
