/*
 * Hands Dagger the ServersDao by taking an AppDatabase from the stored provider and asking
 * RoomModule for the DAO on it. The static provideServerDao can also be called directly with a
 * database already in hand.
 */
package org.alrenia.foxyvpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.db.AppDatabase;
import org.alrenia.foxyvpn.data.db.dao.ServersDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomModule_ProvideServerDaoFactory implements Factory<ServersDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideServerDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ServersDao get() {
    return provideServerDao(appDatabaseProvider.get());
  }

  public static RoomModule_ProvideServerDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideServerDaoFactory(appDatabaseProvider);
  }

  public static ServersDao provideServerDao(AppDatabase appDatabase) {
    // If the module returns a null DAO, this call throws an exception, so the null never reaches
    // the classes that receive the DAO.
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideServerDao(appDatabase));
  }
}
