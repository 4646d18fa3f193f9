/*
 * String key naming AuthViewModel for the KeyModule key-set entry, so the key is built without
 * loading the class.
 */
package org.alrenia.foxyvpn.ui.fragment.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.fragment.auth.AuthViewModel";

  static AuthViewModel keepFieldType;
}
