/*
 * String form of the VpnConnectionViewModel class name, used as the BindsModule map key so the
 * class need not be loaded to build it.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn;

public final class VpnConnectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel";

  static VpnConnectionViewModel keepFieldType;
}
