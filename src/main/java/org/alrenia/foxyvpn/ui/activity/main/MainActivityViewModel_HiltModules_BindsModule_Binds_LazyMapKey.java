/*
 * Holds the fully qualified class name used as the lazy map key for BindsModule's binding; the
 * unused static field ties this key to the MainActivityViewModel type.
 */
package org.alrenia.foxyvpn.ui.activity.main;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.activity.main.MainActivityViewModel";

  @SuppressWarnings("unused")
  static MainActivityViewModel keepFieldType;
}
