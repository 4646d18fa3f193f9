/*
 * Registers AuthViewModel with Hilt's ViewModel lookup through two Dagger modules. BindsModule
 * puts the instance into the ViewModel map under a lazy class key. KeyModule adds the same key to
 * the key set, which lets the ViewModel factory recognise the class as injectable.
 */
package org.alrenia.foxyvpn.ui.fragment.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a presence marker; the key carries the meaning.
      return true;
    }
  }
}
