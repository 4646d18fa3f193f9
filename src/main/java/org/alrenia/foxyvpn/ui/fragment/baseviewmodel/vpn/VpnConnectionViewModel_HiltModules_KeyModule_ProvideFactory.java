/*
 * Dagger factory that supplies the key-set marker for VpnConnectionViewModel by delegating to
 * KeyModule.provide. It holds no state.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn;

import dagger.internal.Factory;

public final class VpnConnectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VpnConnectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VpnConnectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the one shared instance on the first create() call, and class
   * initialisation makes that step thread-safe.
   */
  private static final class InstanceHolder {
    static final VpnConnectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VpnConnectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
