/*
 * Builds GetShowServersFromDbUseCase instances for Dagger. create stores a repository provider and
 * a Context provider, and get combines their current values into a new use case.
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
public final class GetShowServersFromDbUseCase_Factory implements Factory<GetShowServersFromDbUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  // Supplies the Android Context passed as the second constructor argument.
  private final Provider<Context> contextProvider;

  private GetShowServersFromDbUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<Context> contextProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  // Nothing is cached between calls: each get queries both providers again and constructs a new
  // use case.
  @Override
  public GetShowServersFromDbUseCase get() {
    return newInstance(apiRepositoryProvider.get(), contextProvider.get());
  }

  public static GetShowServersFromDbUseCase_Factory create(
      Provider<ApiRepository> apiRepositoryProvider, Provider<Context> contextProvider) {
    return new GetShowServersFromDbUseCase_Factory(apiRepositoryProvider, contextProvider);
  }

  // Argument order mirrors the use case's constructor, with the repository first and the context
  // second.
  public static GetShowServersFromDbUseCase newInstance(ApiRepository apiRepository,
      Context context) {
    return new GetShowServersFromDbUseCase(apiRepository, context);
  }
}
