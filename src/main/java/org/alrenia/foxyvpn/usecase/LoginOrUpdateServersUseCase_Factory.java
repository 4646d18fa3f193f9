/*
 * Builds LoginOrUpdateServersUseCase instances for Dagger from one ApiRepository provider. The use
 * case it builds is also a constructor argument of RefreshServerUseCase.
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
public final class LoginOrUpdateServersUseCase_Factory implements Factory<LoginOrUpdateServersUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private LoginOrUpdateServersUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  // Each call reads the repository provider and returns a new use case, and the factory retains no
  // instance.
  @Override
  public LoginOrUpdateServersUseCase get() {
    return newInstance(apiRepositoryProvider.get());
  }

  // Only wraps the provider without calling it, so nothing is resolved until get runs.
  public static LoginOrUpdateServersUseCase_Factory create(
      Provider<ApiRepository> apiRepositoryProvider) {
    return new LoginOrUpdateServersUseCase_Factory(apiRepositoryProvider);
  }

  public static LoginOrUpdateServersUseCase newInstance(ApiRepository apiRepository) {
    return new LoginOrUpdateServersUseCase(apiRepository);
  }
}
