/*
 * Gives KeyModule's lazy key the same class name, so its key-set entry lines up with the
 * BindsModule binding.
 */
package org.alrenia.foxyvpn.ui.fragment.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.fragment.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
