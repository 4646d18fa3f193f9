/*
 * Builds the OkHttpClient for Dagger by taking a TimeoutInterceptor and a
 * NetworkLoggingInterceptor from their providers and passing both to NetworkModule's
 * provideOkHttpClient. create() puts the two providers into a new factory. get() resolves them in
 * that order on each call and hands off to the static provideOkHttpClient, which rejects a null
 * result.
 */
package org.alrenia.foxyvpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import org.alrenia.foxyvpn.di.timeout.TimeoutInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<TimeoutInterceptor> timeoutInterceptorProvider;

  private final Provider<NetworkLoggingInterceptor> networkLoggingInterceptorProvider;

  private NetworkModule_ProvideOkHttpClientFactory(
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<NetworkLoggingInterceptor> networkLoggingInterceptorProvider) {
    this.timeoutInterceptorProvider = timeoutInterceptorProvider;
    this.networkLoggingInterceptorProvider = networkLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks both providers again and this factory caches nothing, so any sharing of
    // interceptors or clients comes from how the providers behave.
    return provideOkHttpClient(timeoutInterceptorProvider.get(), networkLoggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<TimeoutInterceptor> timeoutInterceptorProvider,
      Provider<NetworkLoggingInterceptor> networkLoggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(timeoutInterceptorProvider, networkLoggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(TimeoutInterceptor timeoutInterceptor,
      NetworkLoggingInterceptor networkLoggingInterceptor) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(timeoutInterceptor, networkLoggingInterceptor));
  }
}
