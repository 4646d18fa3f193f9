/*
 * Gives BindsModule's lazy key the class name of SettingsViewModel, and the typed field keeps that
 * class referenced.
 */
package org.alrenia.foxyvpn.ui.fragment.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.fragment.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
