/*
 * Declares the single method that injects dependencies into an App instance.
 */
package org.alrenia.foxyvpn.app;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
