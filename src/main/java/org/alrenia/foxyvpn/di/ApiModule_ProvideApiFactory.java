/*
 * Supplies FoxyApi by taking a Retrofit from retrofitProvider and passing it to
 * ApiModule.provideApi. The factory keeps no instance of its own, so every get() asks the provider
 * again and calls the module anew.
 */
package org.alrenia.foxyvpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.network.api.FoxyApi;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideApiFactory implements Factory<FoxyApi> {
  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FoxyApi get() {
    return provideApi(retrofitProvider.get());
  }

  public static ApiModule_ProvideApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideApiFactory(retrofitProvider);
  }

  public static FoxyApi provideApi(Retrofit retrofit) {
    // A null from the module method throws here instead of reaching an injected field.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApi(retrofit));
  }
}
