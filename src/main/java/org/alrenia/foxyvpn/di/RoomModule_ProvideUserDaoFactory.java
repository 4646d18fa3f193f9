/*
 * Supplies UserDao by taking an AppDatabase from appDatabaseProvider and passing it to
 * RoomModule.provideUserDao. The database has to be obtained first, so each get() pulls an
 * AppDatabase through its provider before any DAO exists.
 */
package org.alrenia.foxyvpn.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.alrenia.foxyvpn.data.db.AppDatabase;
import org.alrenia.foxyvpn.data.db.dao.UserDao;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private RoomModule_ProvideUserDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(appDatabaseProvider.get());
  }

  public static RoomModule_ProvideUserDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new RoomModule_ProvideUserDaoFactory(appDatabaseProvider);
  }

  public static UserDao provideUserDao(AppDatabase appDatabase) {
    // A null DAO from the module throws here, so this path never injects a null UserDao.
    return Preconditions.checkNotNullFromProvides(RoomModule.INSTANCE.provideUserDao(appDatabase));
  }
}
