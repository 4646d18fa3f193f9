/*
 * Creates TimeoutInterceptor through its no-argument constructor. The factory itself is stateless,
 * so create() returns one lazily built shared factory, while get() and newInstance() build a new
 * interceptor on every call.
 */
package org.alrenia.foxyvpn.di.timeout;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeoutInterceptor_Factory implements Factory<TimeoutInterceptor> {
  @Override
  public TimeoutInterceptor get() {
    return newInstance();
  }

  public static TimeoutInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeoutInterceptor newInstance() {
    return new TimeoutInterceptor();
  }

  private static final class InstanceHolder {
    static final TimeoutInterceptor_Factory INSTANCE = new TimeoutInterceptor_Factory();
  }
}
