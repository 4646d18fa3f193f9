/*
 * Declares the single method through which Hilt's component injects dependencies into a
 * SettingsFragment.
 */
package org.alrenia.foxyvpn.ui.fragment.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment fragment);
}
