/*
 * Registers ServersViewModel with Hilt's ViewModel lookup through two Dagger modules. BindsModule
 * puts the instance into the ViewModel map under a lazy class key, and KeyModule adds the same key
 * to the key set. Both entries are needed for the ViewModel factory to create ServersViewModel.
 */
package org.alrenia.foxyvpn.ui.fragment.servers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServersViewModel_HiltModules {
  private ServersViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(ServersViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(ServersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(ServersViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks membership; the key carries the meaning.
      return true;
    }
  }
}
