/*
 * String key naming ServersViewModel for the KeyModule key-set entry, built without loading the
 * class.
 */
package org.alrenia.foxyvpn.ui.fragment.servers;

public final class ServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.fragment.servers.ServersViewModel";

  static ServersViewModel keepFieldType;
}
