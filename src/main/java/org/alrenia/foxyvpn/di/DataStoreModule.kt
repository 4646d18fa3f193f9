/*
 * Binds the DataStoreRepository interface to DataStoreRepoImpl for the whole app, built once from
 * the application context so the repository never receives a short-lived activity context.
 */
package org.alrenia.foxyvpn.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepoImpl
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

	@Provides
	@Singleton
	fun provideDataStore(
		@ApplicationContext context: Context
	): DataStoreRepository = DataStoreRepoImpl(context)
}
