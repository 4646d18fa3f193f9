/*
 * Supplies the app-wide FoxyApi by having the singleton Retrofit generate its implementation, so
 * every injection point shares one instance.
 */
package org.alrenia.foxyvpn.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.alrenia.foxyvpn.data.network.api.FoxyApi
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    @Singleton
    @Provides
    fun provideApi(
      retrofit: Retrofit
    ): FoxyApi = retrofit.create(FoxyApi::class.java)
}
