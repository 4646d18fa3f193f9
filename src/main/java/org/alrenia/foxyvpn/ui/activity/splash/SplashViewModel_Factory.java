/*
 * Produces SplashViewModel instances for Dagger from one AuthStateService. get() takes the service
 * from the stored provider and passes it to newInstance, which calls the constructor. create() is
 * the only public way to build the factory, and this class keeps no view model between calls.
 */
package org.alrenia.foxyvpn.ui.activity.splash;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.service.AuthStateService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AuthStateService> authStateServiceProvider;

  private SplashViewModel_Factory(Provider<AuthStateService> authStateServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(authStateServiceProvider.get());
  }

  public static SplashViewModel_Factory create(
      Provider<AuthStateService> authStateServiceProvider) {
    return new SplashViewModel_Factory(authStateServiceProvider);
  }

  public static SplashViewModel newInstance(AuthStateService authStateService) {
    return new SplashViewModel(authStateService);
  }
}
