/*
 * Opens the app's single Room database under AppDatabase.DATABASE_NAME and hands out UserDao and
 * ServersDao as singletons taken from that one instance, so both DAOs share its connections.
 */
package org.alrenia.foxyvpn.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.alrenia.foxyvpn.data.db.AppDatabase
import org.alrenia.foxyvpn.data.db.dao.ServersDao
import org.alrenia.foxyvpn.data.db.dao.UserDao

@InstallIn(SingletonComponent::class)
@Module
object RoomModule {
    @Provides
    @Singleton
    fun provideDb(@ApplicationContext context: Context): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            AppDatabase.DATABASE_NAME
        )
            .fallbackToDestructiveMigration(false)
            .build()
    }

    @Provides
    @Singleton
    fun provideUserDao(appDatabase: AppDatabase): UserDao = appDatabase.userDao()

    @Provides
    @Singleton
    fun provideServerDao(appDatabase: AppDatabase): ServersDao = appDatabase.serversDao()
}
