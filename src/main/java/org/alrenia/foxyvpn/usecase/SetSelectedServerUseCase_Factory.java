/*
 * Builds SetSelectedServerUseCase instances for Dagger, each wrapping an ApiRepository taken from
 * the one stored provider.
 */
package org.alrenia.foxyvpn.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.repository.ApiRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetSelectedServerUseCase_Factory implements Factory<SetSelectedServerUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private SetSelectedServerUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  // Calls the provider once per call and constructs a new use case around the repository it
  // returns.
  @Override
  public SetSelectedServerUseCase get() {
    return newInstance(apiRepositoryProvider.get());
  }

  // Only stores the provider, and the repository is not requested until get runs.
  public static SetSelectedServerUseCase_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new SetSelectedServerUseCase_Factory(apiRepositoryProvider);
  }

  public static SetSelectedServerUseCase newInstance(ApiRepository apiRepository) {
    return new SetSelectedServerUseCase(apiRepository);
  }
}
