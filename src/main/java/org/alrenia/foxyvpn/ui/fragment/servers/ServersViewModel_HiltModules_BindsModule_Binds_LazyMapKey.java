/*
 * String key naming ServersViewModel for the BindsModule map entry, built without loading the
 * class.
 */
package org.alrenia.foxyvpn.ui.fragment.servers;

public final class ServersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.fragment.servers.ServersViewModel";

  static ServersViewModel keepFieldType;
}
