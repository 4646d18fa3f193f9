/*
 * Defines the Room database for two tables, user and servers, at schema version 9.
 * createOpenDelegate supplies the SQL that creates and drops both tables, and a schema check that
 * compares each table read from the file with the columns its entity expects.
 * createInvalidationTracker registers both table names so DAO flows re-run after writes, and
 * clearAllTables empties the same two tables. Each DAO getter builds its DAO lazily, once per
 * database instance, using a lock and a volatile field. No auto-migrations or migration specs are
 * declared.
 */
package org.alrenia.foxyvpn.data.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.reflect.KClass;

import org.alrenia.foxyvpn.data.db.dao.ServersDao;
import org.alrenia.foxyvpn.data.db.dao.ServersDao_Impl;
import org.alrenia.foxyvpn.data.db.dao.UserDao;
import org.alrenia.foxyvpn.data.db.dao.UserDao_Impl;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO assigned inside the synchronized block is seen fully built by threads that
  // read this field without taking the lock in userDao.
  private volatile UserDao _userDao;

  // Same publication rule as _userDao, for serversDao.
  private volatile ServersDao _serversDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The identity hash is written into room_master_table on create and compared on every open,
    // so both places must carry the same string.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(9, "5bdfdf238c37d71e563dde993ad08b5c", "5bdfdf238c37d71e563dde993ad08b5c") {
      // Runs for a new file. The INSERT OR REPLACE at the end uses the fixed row id 42, so
      // room_master_table keeps a single identity row even if this runs twice.
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT NOT NULL, `password` TEXT NOT NULL)");
        // Only id, ip and lastConnection are NOT NULL here. The validation map below must declare
        // the same nullability for each column, or every later open fails the schema check.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `servers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userName` TEXT, `password` TEXT, `hostname` TEXT, `ip` TEXT NOT NULL, `sslPort` INTEGER, `socks5Port` INTEGER, `port` TEXT, `countryCode` TEXT, `country` TEXT, `city` TEXT, `active` INTEGER, `ovpConfig` TEXT, `hasPPTP` TEXT, `ikev2` INTEGER, `sharedSecret` TEXT, `openVpn` INTEGER, `lastConnection` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5bdfdf238c37d71e563dde993ad08b5c')");
      }

      // Drops only the two entity tables; room_master_table is left in place.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `servers`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Sets up table-change tracking on each open, so DAO flows are told when user or servers
        // is written.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any FTS sync triggers Room created before migration steps run.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each table read back from the file must equal the one built from its entity; any
        // difference in a column's type, nullability or key position fails the open.
        final Map<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, type affinity, notNull, primary-key position (1 for the first key
        // column, 0 for a non-key column) and default value. In user, id is the only key column,
        // so it alone has position 1.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(connection, "user");
        if (!_infoUser.equals(_existingUser)) {
          // On a mismatch the open fails with a message naming the table and entity and printing
          // the expected and found schemas. Once user fails, servers is not checked.
          return new RoomOpenDelegate.ValidationResult(false, "user(org.alrenia.foxyvpn.data.db.model.UserDb).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The capacity matches the 18 columns in the servers CREATE statement, as 3 matches user's
        // columns above.
        final Map<String, TableInfo.Column> _columnsServers = new HashMap<String, TableInfo.Column>(18);
        _columnsServers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("hostname", new TableInfo.Column("hostname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ip is required here because the table declares it NOT NULL. toDbModel writes an empty
        // string when the server sends neither ip nor ipaddress.
        _columnsServers.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("sslPort", new TableInfo.Column("sslPort", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("socks5Port", new TableInfo.Column("socks5Port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("port", new TableInfo.Column("port", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("ovpConfig", new TableInfo.Column("ovpConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("hasPPTP", new TableInfo.Column("hasPPTP", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("ikev2", new TableInfo.Column("ikev2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("sharedSecret", new TableInfo.Column("sharedSecret", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServers.put("openVpn", new TableInfo.Column("openVpn", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lastConnection is the other non-null column besides id and ip; a stored NULL here would
        // fail validation.
        _columnsServers.put("lastConnection", new TableInfo.Column("lastConnection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysServers = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesServers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServers = new TableInfo("servers", _columnsServers, _foreignKeysServers, _indicesServers);
        final TableInfo _existingServers = TableInfo.read(connection, "servers");
        if (!_infoServers.equals(_existingServers)) {
          return new RoomOpenDelegate.ValidationResult(false, "servers(org.alrenia.foxyvpn.data.db.model.ServersDb).\n"
                  + " Expected:\n" + _infoServers + "\n"
                  + " Found:\n" + _existingServers);
        }
        // Both tables matched their entities, so the open goes on.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Flows created by the DAOs observe these table names.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The trailing names are the tables observers can watch. The shadow and view maps are empty
    // because no FTS table or database view is declared.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "servers");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of both tables in one call; the schema and the identity row stay.
    super.performClear(true, "user", "servers");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAOs name their converters as Java classes; Room maps them to Kotlin classes itself.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks the converters each DAO lists against those supplied to the database.
    // UserDao_Impl lists none.
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServersDao.class, ServersDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<KClass<? extends AutoMigrationSpec>>();
    // Empty: no auto-migration spec classes are required.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> createAutoMigrations(
      @NonNull final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Empty: no auto-migration steps are declared for this schema.
    return _autoMigrations;
  }

  @Override
  public UserDao userDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null still create just one
        // UserDao_Impl.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ServersDao serversDao() {
    if (_serversDao != null) {
      return _serversDao;
    } else {
      synchronized(this) {
        // Same double check as in userDao: racing callers share one ServersDao_Impl.
        if(_serversDao == null) {
          _serversDao = new ServersDao_Impl(this);
        }
        return _serversDao;
      }
    }
  }
}
