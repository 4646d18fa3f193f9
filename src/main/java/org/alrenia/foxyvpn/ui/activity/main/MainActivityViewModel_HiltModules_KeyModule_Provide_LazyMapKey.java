/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule's entry; the unused
 * field ties it to MainActivityViewModel.
 */
package org.alrenia.foxyvpn.ui.activity.main;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.activity.main.MainActivityViewModel";

  @SuppressWarnings("unused")
  static MainActivityViewModel keepFieldType;
}
