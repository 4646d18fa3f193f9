/*
 * Builds one VpnClient for the whole app through its builder, passing the application context, so
 * every class injecting it shares the same client.
 */
package org.alrenia.foxyvpn.di

import android.content.Context
import com.braralix.core.VpnClient
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object VpnModule {
  @Provides
  @Singleton
  fun provideVpnClient(
    @ApplicationContext context: Context
  ): VpnClient {
    return VpnClient.Builder(context = context).build()
  }
}
