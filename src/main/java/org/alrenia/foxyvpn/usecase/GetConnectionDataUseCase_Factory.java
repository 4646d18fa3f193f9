/*
 * Builds GetConnectionDataUseCase instances for Dagger from an ApiRepository provider and an
 * Android Context provider, through create and then get.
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
public final class GetConnectionDataUseCase_Factory implements Factory<GetConnectionDataUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  // The binding that supplies this provider decides which Context it yields, not this class.
  private final Provider<Context> contextProvider;

  private GetConnectionDataUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<Context> contextProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  // Fetches both values on every call and constructs a fresh use case, passing the repository
  // first and the context second as the constructor expects.
  @Override
  public GetConnectionDataUseCase get() {
    return newInstance(apiRepositoryProvider.get(), contextProvider.get());
  }

  public static GetConnectionDataUseCase_Factory create(
      Provider<ApiRepository> apiRepositoryProvider, Provider<Context> contextProvider) {
    return new GetConnectionDataUseCase_Factory(apiRepositoryProvider, contextProvider);
  }

  public static GetConnectionDataUseCase newInstance(ApiRepository apiRepository,
      Context context) {
    return new GetConnectionDataUseCase(apiRepository, context);
  }
}
