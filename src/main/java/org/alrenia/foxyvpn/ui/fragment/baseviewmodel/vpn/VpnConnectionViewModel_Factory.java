/*
 * Constructs VpnConnectionViewModel for Dagger from five dependencies: a VpnClient, the
 * DataStoreRepository, and use cases for connection data, the last connected server and the
 * selected server. create stores five providers in a factory. get() resolves all of them at call
 * time, in constructor order, and hands them to newInstance, which runs the constructor. The
 * provider scopes, not this class, decide whether the client and repository are shared between
 * ViewModels.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn;

import com.braralix.core.VpnClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository;
import org.alrenia.foxyvpn.usecase.GetConnectionDataUseCase;
import org.alrenia.foxyvpn.usecase.GetLastConnectionServerUseCase;
import org.alrenia.foxyvpn.usecase.SetSelectedServerUseCase;

public final class VpnConnectionViewModel_Factory implements Factory<VpnConnectionViewModel> {
  /**
   * Providers are held here instead of instances, so nothing is resolved until get() runs.
   */
  private final Provider<VpnClient> vpnClientProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<GetConnectionDataUseCase> getConnectionDataUseCaseProvider;

  private final Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider;

  private final Provider<SetSelectedServerUseCase> setSelectedServerUseCaseProvider;

  private VpnConnectionViewModel_Factory(Provider<VpnClient> vpnClientProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<GetConnectionDataUseCase> getConnectionDataUseCaseProvider,
      Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider,
      Provider<SetSelectedServerUseCase> setSelectedServerUseCaseProvider) {
    this.vpnClientProvider = vpnClientProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.getConnectionDataUseCaseProvider = getConnectionDataUseCaseProvider;
    this.getLastConnectionServerUseCaseProvider = getLastConnectionServerUseCaseProvider;
    this.setSelectedServerUseCaseProvider = setSelectedServerUseCaseProvider;
  }

  /**
   * Asks each of the five providers once, in field order, and returns a new ViewModel. If any
   * provider throws, construction stops and no ViewModel is returned.
   */
  @Override
  public VpnConnectionViewModel get() {
    return newInstance(vpnClientProvider.get(), dataStoreRepositoryProvider.get(), getConnectionDataUseCaseProvider.get(), getLastConnectionServerUseCaseProvider.get(), setSelectedServerUseCaseProvider.get());
  }

  /**
   * Stands in for the private constructor and stores the providers in the same order that get()
   * later reads them.
   */
  public static VpnConnectionViewModel_Factory create(Provider<VpnClient> vpnClientProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<GetConnectionDataUseCase> getConnectionDataUseCaseProvider,
      Provider<GetLastConnectionServerUseCase> getLastConnectionServerUseCaseProvider,
      Provider<SetSelectedServerUseCase> setSelectedServerUseCaseProvider) {
    return new VpnConnectionViewModel_Factory(vpnClientProvider, dataStoreRepositoryProvider, getConnectionDataUseCaseProvider, getLastConnectionServerUseCaseProvider, setSelectedServerUseCaseProvider);
  }

  /**
   * Construction path for dependencies that are already resolved. The parameter order mirrors the
   * VpnConnectionViewModel constructor.
   */
  public static VpnConnectionViewModel newInstance(VpnClient vpnClient,
      DataStoreRepository dataStoreRepository, GetConnectionDataUseCase getConnectionDataUseCase,
      GetLastConnectionServerUseCase getLastConnectionServerUseCase,
      SetSelectedServerUseCase setSelectedServerUseCase) {
    return new VpnConnectionViewModel(vpnClient, dataStoreRepository, getConnectionDataUseCase, getLastConnectionServerUseCase, setSelectedServerUseCase);
  }
}
