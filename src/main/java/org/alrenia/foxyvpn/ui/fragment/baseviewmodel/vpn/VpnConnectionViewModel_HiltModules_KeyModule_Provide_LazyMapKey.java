/*
 * String form of the VpnConnectionViewModel class name, used as the KeyModule key-set entry so the
 * class need not be loaded to build it.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn;

public final class VpnConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel";

  static VpnConnectionViewModel keepFieldType;
}
