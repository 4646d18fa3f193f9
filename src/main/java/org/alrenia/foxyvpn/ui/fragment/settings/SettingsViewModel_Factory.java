/*
 * Builds SettingsViewModel instances for Dagger from four providers: a DataStoreRepository and
 * three use cases. A caller obtains the factory through create, passing one provider per
 * constructor argument, then calls get whenever a view model is needed. get pulls a current value
 * from every provider and hands them to newInstance, which calls the constructor directly.
 * newInstance can also be used on its own when all four dependencies are already at hand.
 */
package org.alrenia.foxyvpn.ui.fragment.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository;
import org.alrenia.foxyvpn.usecase.DeleteUserUseCase;
import org.alrenia.foxyvpn.usecase.GetLastConnectionServerUseCase;
import org.alrenia.foxyvpn.usecase.auth.LogOutUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  // These providers are held for the factory's whole life, and each one is queried anew on every
  // get call rather than once at construction.
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<DeleteUserUseCase> deleteUserUseCaseProvider;

  private final Provider<LogOutUseCase> logOutUseCaseProvider;

  private final Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider;

  private SettingsViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<DeleteUserUseCase> deleteUserUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider,
      Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.deleteUserUseCaseProvider = deleteUserUseCaseProvider;
    this.logOutUseCaseProvider = logOutUseCaseProvider;
    this.getLastConnectionServerUseCaseProvider = getLastConnectionServerUseCaseProvider;
  }

  // Returns a new SettingsViewModel on each call. Arguments follow the constructor's order, so any
  // change to its parameters must be mirrored here, in create and in newInstance.
  @Override
  public SettingsViewModel get() {
    return newInstance(dataStoreRepositoryProvider.get(), deleteUserUseCaseProvider.get(), logOutUseCaseProvider.get(), getLastConnectionServerUseCaseProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<DeleteUserUseCase> deleteUserUseCaseProvider,
      Provider<LogOutUseCase> logOutUseCaseProvider,
      Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider) {
    return new SettingsViewModel_Factory(dataStoreRepositoryProvider, deleteUserUseCaseProvider, logOutUseCaseProvider, getLastConnectionServerUseCaseProvider);
  }

  public static SettingsViewModel newInstance(DataStoreRepository dataStoreRepository,
      DeleteUserUseCase deleteUserUseCase, LogOutUseCase logOutUseCase,
      GetLastConnectionServerUseCase getLastConnectionServerUseCase) {
    return new SettingsViewModel(dataStoreRepository, deleteUserUseCase, logOutUseCase, getLastConnectionServerUseCase);
  }
}
