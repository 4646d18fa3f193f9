/*
 * Builds RefreshServerUseCase instances for Dagger from an ApiRepository provider and a
 * LoginOrUpdateServersUseCase provider, so one use case is composed from another. create stores
 * both providers, and get resolves them and passes the results to newInstance, which calls the
 * constructor.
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
public final class RefreshServerUseCase_Factory implements Factory<RefreshServerUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  // Resolving this provider builds or fetches the inner use case, which itself needs an
  // ApiRepository.
  private final Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider;

  private RefreshServerUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.loginOrUpdateServersUseCaseProvider = loginOrUpdateServersUseCaseProvider;
  }

  // The repository comes first and the inner use case second, matching the constructor, and both
  // are resolved anew on every call.
  @Override
  public RefreshServerUseCase get() {
    return newInstance(apiRepositoryProvider.get(), loginOrUpdateServersUseCaseProvider.get());
  }

  public static RefreshServerUseCase_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider) {
    return new RefreshServerUseCase_Factory(apiRepositoryProvider, loginOrUpdateServersUseCaseProvider);
  }

  // Skips the providers entirely, for callers that already hold both dependencies.
  public static RefreshServerUseCase newInstance(ApiRepository apiRepository,
      LoginOrUpdateServersUseCase loginOrUpdateServersUseCase) {
    return new RefreshServerUseCase(apiRepository, loginOrUpdateServersUseCase);
  }
}
