/*
 * Hilt component contract that injects dependencies into a given AuthFragment.
 */
package org.alrenia.foxyvpn.ui.fragment.auth;

public interface AuthFragment_GeneratedInjector {
  void injectAuthFragment(AuthFragment authFragment);
}
