/*
 * Supplies DataStoreRepository by handing a Context from contextProvider to
 * DataStoreModule.provideDataStore. Nothing is cached here: each get() fetches the Context and
 * calls the module again, so whether callers share one repository depends on how the graph scopes
 * this binding.
 */
package org.alrenia.foxyvpn.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataStoreModule_ProvideDataStoreFactory implements Factory<DataStoreRepository> {
  private final Provider<Context> contextProvider;

  private DataStoreModule_ProvideDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreRepository get() {
    return provideDataStore(contextProvider.get());
  }

  public static DataStoreModule_ProvideDataStoreFactory create(Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideDataStoreFactory(contextProvider);
  }

  public static DataStoreRepository provideDataStore(Context context) {
    // Throws at once if the module returns null, rather than injecting a null repository.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStore(context));
  }
}
