/*
 * Supplies PasswordValidationUseCase, which takes no dependencies; create always returns the
 * single factory held by InstanceHolder, and each get builds a new use case.
 */
package org.alrenia.foxyvpn.usecase.auth;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordValidationUseCase_Factory implements Factory<PasswordValidationUseCase> {
  @Override
  public PasswordValidationUseCase get() {
    return newInstance();
  }

  public static PasswordValidationUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PasswordValidationUseCase newInstance() {
    return new PasswordValidationUseCase();
  }

  private static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first touched, which is the first create call.
     */
    static final PasswordValidationUseCase_Factory INSTANCE = new PasswordValidationUseCase_Factory();
  }
}
