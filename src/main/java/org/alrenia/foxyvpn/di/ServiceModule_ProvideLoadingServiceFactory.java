/*
 * Provides LoadingStateService by calling ServiceModule's provideLoadingService, which takes no
 * inputs, and fails on a null result. One factory object is shared through the holder class, which
 * is built the first time create() reads it.
 */
package org.alrenia.foxyvpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.alrenia.foxyvpn.service.LoadingStateService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceModule_ProvideLoadingServiceFactory implements Factory<LoadingStateService> {
  @Override
  public LoadingStateService get() {
    return provideLoadingService();
  }

  public static ServiceModule_ProvideLoadingServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoadingStateService provideLoadingService() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideLoadingService());
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes a class only once, on first access, so INSTANCE is created a single time
     * with no explicit locking.
     */
    static final ServiceModule_ProvideLoadingServiceFactory INSTANCE = new ServiceModule_ProvideLoadingServiceFactory();
  }
}
