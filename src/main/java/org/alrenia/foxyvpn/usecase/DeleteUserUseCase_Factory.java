/*
 * Builds DeleteUserUseCase instances for Dagger from a single ApiRepository provider.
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
public final class DeleteUserUseCase_Factory implements Factory<DeleteUserUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private DeleteUserUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  // Reads the repository provider at call time and wraps the result in a new use case. The
  // provider decides whether that repository is shared.
  @Override
  public DeleteUserUseCase get() {
    return newInstance(apiRepositoryProvider.get());
  }

  // This is Dagger's entry point, and newInstance stays usable alone when a repository is already
  // in hand.
  public static DeleteUserUseCase_Factory create(Provider<ApiRepository> apiRepositoryProvider) {
    return new DeleteUserUseCase_Factory(apiRepositoryProvider);
  }

  public static DeleteUserUseCase newInstance(ApiRepository apiRepository) {
    return new DeleteUserUseCase(apiRepository);
  }
}
