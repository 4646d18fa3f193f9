/*
 * Registers VpnConnectionViewModel with Hilt's ViewModel lookup through two Dagger modules.
 * BindsModule maps the instance under a lazy class key. KeyModule puts the same key into the key
 * set, so the ViewModel factory treats the class as injectable.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VpnConnectionViewModel_HiltModules {
  private VpnConnectionViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(VpnConnectionViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(VpnConnectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(VpnConnectionViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean is only a marker of membership; lookups use the key.
      return true;
    }
  }
}
