/*
 * Builds ServersViewModel instances for Dagger from six dependencies. These are the
 * DataStoreRepository and use cases for login-or-update, listing servers from the database, the
 * last connected server, selecting a server and refreshing a server. create stores six providers
 * in the factory. Each get() call resolves all six in constructor order and passes them to
 * newInstance, which runs the constructor. The provider scopes decide whether the repository and
 * use cases are shared with other ViewModels, such as the auth and VPN connection ViewModels,
 * which take some of the same types.
 */
package org.alrenia.foxyvpn.ui.fragment.servers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository;
import org.alrenia.foxyvpn.usecase.GetLastConnectionServerUseCase;
import org.alrenia.foxyvpn.usecase.GetShowServersFromDbUseCase;
import org.alrenia.foxyvpn.usecase.LoginOrUpdateServersUseCase;
import org.alrenia.foxyvpn.usecase.RefreshServerUseCase;
import org.alrenia.foxyvpn.usecase.SetSelectedServerUseCase;

public final class ServersViewModel_Factory implements Factory<ServersViewModel> {
  /**
   * Every dependency is kept as a provider so resolution is deferred until get() is called.
   */
  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider;

  private final Provider<GetShowServersFromDbUseCase> getShowServersFromDbUseCaseProvider;

  private final Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider;

  private final Provider<SetSelectedServerUseCase> setSelectedServerUseCaseProvider;

  private final Provider<RefreshServerUseCase> refreshServerUseCaseProvider;

  private ServersViewModel_Factory(Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider,
      Provider<GetShowServersFromDbUseCase> getShowServersFromDbUseCaseProvider,
      Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider,
      Provider<SetSelectedServerUseCase> setSelectedServerUseCaseProvider,
      Provider<RefreshServerUseCase> refreshServerUseCaseProvider) {
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.loginOrUpdateServersUseCaseProvider = loginOrUpdateServersUseCaseProvider;
    this.getShowServersFromDbUseCaseProvider = getShowServersFromDbUseCaseProvider;
    this.getLastConnectionServerUseCaseProvider = getLastConnectionServerUseCaseProvider;
    this.setSelectedServerUseCaseProvider = setSelectedServerUseCaseProvider;
    this.refreshServerUseCaseProvider = refreshServerUseCaseProvider;
  }

  /**
   * Reads each of the six providers once, in field order, and returns a fresh ServersViewModel. If
   * any provider throws, no instance is produced.
   */
  @Override
  public ServersViewModel get() {
    return newInstance(dataStoreRepositoryProvider.get(), loginOrUpdateServersUseCaseProvider.get(), getShowServersFromDbUseCaseProvider.get(), getLastConnectionServerUseCaseProvider.get(), setSelectedServerUseCaseProvider.get(), refreshServerUseCaseProvider.get());
  }

  /**
   * Replaces the private constructor. The argument order here must line up with the fields and
   * with newInstance, because get() passes values by position.
   */
  public static ServersViewModel_Factory create(
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider,
      Provider<GetShowServersFromDbUseCase> getShowServersFromDbUseCaseProvider,
      Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider,
      Provider<SetSelectedServerUseCase> setSelectedServerUseCaseProvider,
      Provider<RefreshServerUseCase> refreshServerUseCaseProvider) {
    return new ServersViewModel_Factory(dataStoreRepositoryProvider, loginOrUpdateServersUseCaseProvider, getShowServersFromDbUseCaseProvider, getLastConnectionServerUseCaseProvider, setSelectedServerUseCaseProvider, refreshServerUseCaseProvider);
  }

  /**
   * Constructs the ViewModel from already resolved dependencies. The parameters follow the
   * ServersViewModel constructor order exactly.
   */
  public static ServersViewModel newInstance(DataStoreRepository dataStoreRepository,
      LoginOrUpdateServersUseCase loginOrUpdateServersUseCase,
      GetShowServersFromDbUseCase getShowServersFromDbUseCase,
      GetLastConnectionServerUseCase getLastConnectionServerUseCase,
      SetSelectedServerUseCase setSelectedServerUseCase,
      RefreshServerUseCase refreshServerUseCase) {
    return new ServersViewModel(dataStoreRepository, loginOrUpdateServersUseCase, getShowServersFromDbUseCase, getLastConnectionServerUseCase, setSelectedServerUseCase, refreshServerUseCase);
  }
}
