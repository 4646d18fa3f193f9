/*
 * Hilt component contract that injects dependencies into a given ServersFragment.
 */
package org.alrenia.foxyvpn.ui.fragment.servers;

public interface ServersFragment_GeneratedInjector {
  void injectServersFragment(ServersFragment serversFragment);
}
