/*
 * Supplies the VpnClient by reading an Android Context from its provider and handing it to
 * VpnModule's provideVpnClient. create() binds the Context provider once. Every get() call then
 * asks VpnModule again and never caches the client itself.
 */
package org.alrenia.foxyvpn.di;

import android.content.Context;

import com.braralix.core.VpnClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VpnModule_ProvideVpnClientFactory implements Factory<VpnClient> {
  private final Provider<Context> contextProvider;

  private VpnModule_ProvideVpnClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VpnClient get() {
    return provideVpnClient(contextProvider.get());
  }

  public static VpnModule_ProvideVpnClientFactory create(Provider<Context> contextProvider) {
    return new VpnModule_ProvideVpnClientFactory(contextProvider);
  }

  public static VpnClient provideVpnClient(Context context) {
    // Throws instead of returning when the module yields null.
    return Preconditions.checkNotNullFromProvides(VpnModule.INSTANCE.provideVpnClient(context));
  }
}
