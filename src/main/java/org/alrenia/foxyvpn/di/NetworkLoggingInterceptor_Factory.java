/*
 * Supplies NetworkLoggingInterceptor objects to Dagger. create() returns one shared factory held
 * in a lazily loaded holder class, and every get() call builds a new interceptor through
 * newInstance().
 */
package org.alrenia.foxyvpn.di;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkLoggingInterceptor_Factory implements Factory<NetworkLoggingInterceptor> {
  @Override
  public NetworkLoggingInterceptor get() {
    return newInstance();
  }

  public static NetworkLoggingInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkLoggingInterceptor newInstance() {
    return new NetworkLoggingInterceptor();
  }

  private static final class InstanceHolder {
    static final NetworkLoggingInterceptor_Factory INSTANCE = new NetworkLoggingInterceptor_Factory();
  }
}
