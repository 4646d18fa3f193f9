/*
 * String key naming AuthViewModel for the BindsModule map entry, so the key is built without
 * loading the class.
 */
package org.alrenia.foxyvpn.ui.fragment.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.fragment.auth.AuthViewModel";

  static AuthViewModel keepFieldType;
}
