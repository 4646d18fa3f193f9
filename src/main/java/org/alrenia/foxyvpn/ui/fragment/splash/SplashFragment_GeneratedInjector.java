/*
 * Declares the single method through which Hilt's component injects dependencies into a
 * SplashFragment.
 */
package org.alrenia.foxyvpn.ui.fragment.splash;

public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment fragment);
}
