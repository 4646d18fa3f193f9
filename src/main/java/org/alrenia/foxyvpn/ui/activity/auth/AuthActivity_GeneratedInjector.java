/*
 * Declares the method through which a component injects dependencies into an AuthActivity.
 */
package org.alrenia.foxyvpn.ui.activity.auth;

public interface AuthActivity_GeneratedInjector {
  void injectAuthActivity(AuthActivity authActivity);
}
