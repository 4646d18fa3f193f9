/*
 * Builds GetLastConnectionServerUseCase instances for Dagger from an ApiRepository provider and a
 * Context provider. That use case is one of the four arguments SettingsViewModel's constructor
 * takes.
 */
package org.alrenia.foxyvpn.usecase;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.repository.ApiRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetLastConnectionServerUseCase_Factory implements Factory<GetLastConnectionServerUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<Context> contextProvider;

  private GetLastConnectionServerUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<Context> contextProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  // Both providers are read on each call, so every call returns a distinct use case built with the
  // repository first and the context second.
  @Override
  public GetLastConnectionServerUseCase get() {
    return newInstance(apiRepositoryProvider.get(), contextProvider.get());
  }

  public static GetLastConnectionServerUseCase_Factory create(
      Provider<ApiRepository> apiRepositoryProvider, Provider<Context> contextProvider) {
    return new GetLastConnectionServerUseCase_Factory(apiRepositoryProvider, contextProvider);
  }

  // Calls the constructor directly, for use without providers when both dependencies are already
  // available.
  public static GetLastConnectionServerUseCase newInstance(ApiRepository apiRepository,
      Context context) {
    return new GetLastConnectionServerUseCase(apiRepository, context);
  }
}
