/*
 * Holds the fully qualified class name used as the lazy map key for KeyModule's entry; the unused
 * field ties this key to SplashViewModel.
 */
package org.alrenia.foxyvpn.ui.activity.splash;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.alrenia.foxyvpn.ui.activity.splash.SplashViewModel";

  @SuppressWarnings("unused")
  static SplashViewModel keepFieldType;
}
