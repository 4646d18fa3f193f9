/*
 * Declares the Room database that holds the user and servers tables and hands out their DAOs,
 * while Room generates the implementation.
 */
package org.alrenia.foxyvpn.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import org.alrenia.foxyvpn.data.db.dao.ServersDao
import org.alrenia.foxyvpn.data.db.dao.UserDao
import org.alrenia.foxyvpn.data.db.model.ServersDb
import org.alrenia.foxyvpn.data.db.model.UserDb

/**
 * The schema version is read from the companion constant, so the annotation and the code share one
 * value.
 */
@Database(entities = [UserDb::class, ServersDb::class], version = AppDatabase.VERSION_DATABASE)
abstract class AppDatabase : RoomDatabase() {

	abstract fun userDao(): UserDao
	abstract fun serversDao(): ServersDao

	companion object {
		const val DATABASE_NAME = "app_database"

		// For schema update need to change version
		const val VERSION_DATABASE = 9
	}
}
