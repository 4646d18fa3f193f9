/*
 * Constructs AuthStateService objects for Dagger from an ApiRepository and a RefreshServerUseCase.
 * create() stores the two providers. get() fetches one value from each and passes them to
 * newInstance, which calls the constructor with the repository first and the use case second.
 */
package org.alrenia.foxyvpn.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.repository.ApiRepository;
import org.alrenia.foxyvpn.usecase.RefreshServerUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthStateService_Factory implements Factory<AuthStateService> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<RefreshServerUseCase> refreshServerUseCaseProvider;

  private AuthStateService_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<RefreshServerUseCase> refreshServerUseCaseProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.refreshServerUseCaseProvider = refreshServerUseCaseProvider;
  }

  @Override
  public AuthStateService get() {
    // Every get() call constructs a new AuthStateService, and this class keeps no instance between
    // calls.
    return newInstance(apiRepositoryProvider.get(), refreshServerUseCaseProvider.get());
  }

  public static AuthStateService_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<RefreshServerUseCase> refreshServerUseCaseProvider) {
    return new AuthStateService_Factory(apiRepositoryProvider, refreshServerUseCaseProvider);
  }

  // This static entry point builds the service from dependencies the caller already holds, without
  // going through the providers.
  public static AuthStateService newInstance(ApiRepository apiRepository,
      RefreshServerUseCase refreshServerUseCase) {
    return new AuthStateService(apiRepository, refreshServerUseCase);
  }
}
