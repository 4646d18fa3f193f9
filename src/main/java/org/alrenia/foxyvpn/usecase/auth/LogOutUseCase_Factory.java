/*
 * Builds LogOutUseCase for Dagger from an ApiRepository provider and a DataStoreRepository
 * provider. create stores the two providers. get asks each provider for an instance on every call
 * and passes them to newInstance, which calls the constructor directly, so whether repeated get
 * calls share repositories depends on what the providers return.
 */
package org.alrenia.foxyvpn.usecase.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.repository.ApiRepository;
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogOutUseCase_Factory implements Factory<LogOutUseCase> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private LogOutUseCase_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public LogOutUseCase get() {
    // The arguments follow the constructor order: the API repository first, then the data-store
    // repository.
    return newInstance(apiRepositoryProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static LogOutUseCase_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new LogOutUseCase_Factory(apiRepositoryProvider, dataStoreRepositoryProvider);
  }

  public static LogOutUseCase newInstance(ApiRepository apiRepository,
      DataStoreRepository dataStoreRepository) {
    return new LogOutUseCase(apiRepository, dataStoreRepository);
  }
}
