/*
 * Builds the singleton HTTP stack: a Gson converter, an OkHttp client whose per-call timeouts come
 * from TimeoutInterceptor, and a Retrofit joining both under BuildConfig.API_URL, from which API
 * interfaces are created.
 */
package org.alrenia.foxyvpn.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.alrenia.foxyvpn.BuildConfig
import org.alrenia.foxyvpn.di.timeout.TimeoutInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

  @Singleton
  @Provides
  fun provideGsonConverterFactory(): GsonConverterFactory {
    return GsonConverterFactory.create()
  }

  @Singleton
  @Provides
  fun provideOkHttpClient(
    timeoutInterceptor: TimeoutInterceptor,
    networkLoggingInterceptor: NetworkLoggingInterceptor ) : OkHttpClient {
    return OkHttpClient.Builder()
      .addInterceptor(timeoutInterceptor)
      .build()
  }

  @Singleton
  @Provides
  fun provideRetrofit(
      okHttpClient: OkHttpClient,
      gsonConverterFactory: GsonConverterFactory,
  ): Retrofit {
    return Retrofit.Builder()
        .baseUrl(BuildConfig.API_URL)
        .addConverterFactory(gsonConverterFactory)
        .client(okHttpClient)
        .build()
  }
}
