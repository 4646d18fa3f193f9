/*
 * Builds AuthViewModel instances for Dagger from two use cases, password validation and
 * login-or-update-servers. create wraps the two providers in a factory, and each get() call asks
 * both providers for an instance and passes them to newInstance, which calls the constructor.
 */
package org.alrenia.foxyvpn.ui.fragment.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.usecase.LoginOrUpdateServersUseCase;
import org.alrenia.foxyvpn.usecase.auth.PasswordValidationUseCase;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<PasswordValidationUseCase> passwordValidationUseCaseProvider;

  private final Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider;

  private AuthViewModel_Factory(
      Provider<PasswordValidationUseCase> passwordValidationUseCaseProvider,
      Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider) {
    this.passwordValidationUseCaseProvider = passwordValidationUseCaseProvider;
    this.loginOrUpdateServersUseCaseProvider = loginOrUpdateServersUseCaseProvider;
  }

  /**
   * Providers are read at call time rather than at construction, so each call returns a new
   * AuthViewModel. The providers' scopes decide whether the use cases are shared.
   */
  @Override
  public AuthViewModel get() {
    return newInstance(passwordValidationUseCaseProvider.get(), loginOrUpdateServersUseCaseProvider.get());
  }

  /**
   * The constructor is private, so this is the way the graph obtains the factory.
   */
  public static AuthViewModel_Factory create(
      Provider<PasswordValidationUseCase> passwordValidationUseCaseProvider,
      Provider<LoginOrUpdateServersUseCase> loginOrUpdateServersUseCaseProvider) {
    return new AuthViewModel_Factory(passwordValidationUseCaseProvider, loginOrUpdateServersUseCaseProvider);
  }

  /**
   * Builds the ViewModel without providers. The argument order must match the AuthViewModel
   * constructor.
   */
  public static AuthViewModel newInstance(PasswordValidationUseCase passwordValidationUseCase,
      LoginOrUpdateServersUseCase loginOrUpdateServersUseCase) {
    return new AuthViewModel(passwordValidationUseCase, loginOrUpdateServersUseCase);
  }
}
