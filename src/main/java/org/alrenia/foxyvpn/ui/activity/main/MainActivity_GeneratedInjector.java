/*
 * Declares the method through which a component injects dependencies into a MainActivity.
 */
package org.alrenia.foxyvpn.ui.activity.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
