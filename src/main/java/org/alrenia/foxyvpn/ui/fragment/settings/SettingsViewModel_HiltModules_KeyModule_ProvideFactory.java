/*
 * Supplies the Boolean from SettingsViewModel_HiltModules.KeyModule.provide() as a Dagger Factory;
 * create always returns the one instance in InstanceHolder, and get boxes what the static provide
 * returns.
 */
package org.alrenia.foxyvpn.ui.fragment.settings;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
