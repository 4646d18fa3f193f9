/*
 * Produces MainActivityViewModel instances for Dagger from a single AuthStateService dependency.
 * get() pulls the service from the stored provider and passes it to newInstance, which calls the
 * view model's constructor. The constructor is private, so create() is the only way to build this
 * factory.
 */
package org.alrenia.foxyvpn.ui.activity.main;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.service.AuthStateService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<AuthStateService> authStateServiceProvider;

  private MainActivityViewModel_Factory(
      Provider<AuthStateService> authStateServiceProvider) {
    this.authStateServiceProvider = authStateServiceProvider;
  }

  @Override
  public MainActivityViewModel get() {
    return newInstance(authStateServiceProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<AuthStateService> authStateServiceProvider) {
    return new MainActivityViewModel_Factory(authStateServiceProvider);
  }

  public static MainActivityViewModel newInstance(AuthStateService authStateService) {
    return new MainActivityViewModel(authStateService);
  }
}
