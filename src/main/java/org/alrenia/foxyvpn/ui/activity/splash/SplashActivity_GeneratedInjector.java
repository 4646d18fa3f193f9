/*
 * Declares the method through which a component injects dependencies into a SplashActivity.
 */
package org.alrenia.foxyvpn.ui.activity.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
