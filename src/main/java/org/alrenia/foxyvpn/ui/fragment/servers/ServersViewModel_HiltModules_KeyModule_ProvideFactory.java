/*
 * Dagger factory that returns the key-set marker for ServersViewModel by delegating to
 * KeyModule.provide. It has no state, so one lazily created instance serves every create() call.
 */
package org.alrenia.foxyvpn.ui.fragment.servers;

import dagger.internal.Factory;

public final class ServersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ServersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ServersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialisation of this holder creates the shared instance once, on first use.
   */
  private static final class InstanceHolder {
    static final ServersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
