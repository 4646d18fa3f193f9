/*
 * Supplies AppDatabase by passing a Context from contextProvider to RoomModule.provideDb;
 * AppDatabase is also the input that RoomModule_ProvideUserDaoFactory takes to reach UserDao.
 */
package org.alrenia.foxyvpn.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.db.AppDatabase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomModule_ProvideDbFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  private RoomModule_ProvideDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Each call fetches the Context and calls provideDb again, so sharing one database is left to
    // how the graph scopes this binding.
    return provideDb(contextProvider.get());
  }

  public static RoomModule_ProvideDbFactory create(Provider<Context> contextProvider) {
    return new RoomModule_ProvideDbFactory(contextProvider);
  }

  public static AppDatabase provideDb(Context context) {
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideDb(context));
  }
}
