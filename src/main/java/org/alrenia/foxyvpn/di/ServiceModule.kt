/*
 * Provides one LoadingStateService for the whole app, created with its no-argument constructor, so
 * every class injecting it shares that instance.
 */
package org.alrenia.foxyvpn.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.alrenia.foxyvpn.service.LoadingStateService

@Module
@InstallIn(SingletonComponent::class)
object ServiceModule {
    @Singleton
    @Provides
    fun provideLoadingService(): LoadingStateService {
        return LoadingStateService()
    }
}
