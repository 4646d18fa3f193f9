/*
 * Dagger factory that builds ApiRepository from providers for FoxyApi, UserDao and ServersDao. get
 * resolves all three providers at call time and hands the instances to newInstance, so each get
 * call builds a new repository. Whether instances are reused depends on how the component holds
 * this factory.
 */
package org.alrenia.foxyvpn.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.db.dao.ServersDao;
import org.alrenia.foxyvpn.data.db.dao.UserDao;
import org.alrenia.foxyvpn.data.network.api.FoxyApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiRepository_Factory implements Factory<ApiRepository> {
  private final Provider<FoxyApi> apiProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<ServersDao> serversDaoProvider;

  private ApiRepository_Factory(Provider<FoxyApi> apiProvider, Provider<UserDao> userDaoProvider,
      Provider<ServersDao> serversDaoProvider) {
    this.apiProvider = apiProvider;
    this.userDaoProvider = userDaoProvider;
    this.serversDaoProvider = serversDaoProvider;
  }

  @Override
  public ApiRepository get() {
    // Providers are read in constructor order: api, userDao, serversDao.
    return newInstance(apiProvider.get(), userDaoProvider.get(), serversDaoProvider.get());
  }

  public static ApiRepository_Factory create(Provider<FoxyApi> apiProvider,
      Provider<UserDao> userDaoProvider, Provider<ServersDao> serversDaoProvider) {
    return new ApiRepository_Factory(apiProvider, userDaoProvider, serversDaoProvider);
  }

  // Builds the repository from ready instances, with no provider lookup.
  public static ApiRepository newInstance(FoxyApi api, UserDao userDao, ServersDao serversDao) {
    return new ApiRepository(api, userDao, serversDao);
  }
}
