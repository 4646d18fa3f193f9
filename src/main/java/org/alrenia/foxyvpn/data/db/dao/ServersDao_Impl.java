/*
 * Stores and reads VPN server rows in the `servers` SQLite table, converting each row to a
 * ServersDb object and back for the suspending, Flow and LiveData calls of the ServersDao
 * interface. Inserts and deletes use two statement adapters built once in the constructor: an
 * upsert that binds all eighteen columns, and a delete matched on the ip column. The other writes
 * prepare their own UPDATE or DELETE text. Every read prepares a SELECT * query, finds each column
 * by name, and converts each field, turning SQL NULL into Java null and integers into Booleans.
 * Suspending calls run on the shared RoomDatabase, with writes inside a transaction, and the Flow
 * and LiveData queries run again whenever Room marks the `servers` table as changed.
 */
package org.alrenia.foxyvpn.data.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.alrenia.foxyvpn.data.db.model.ServersDb;

/**
 * The class keeps no state of its own beyond three final fields set once in the constructor. Each
 * call opens, uses and closes its own prepared statement inside a lambda that Room runs on a
 * database connection, so separate calls share no statement or cursor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServersDao_Impl implements ServersDao {
  // Database every query runs against. The suspending helpers, the Flow factory and the LiveData
  // invalidation tracker all take it, so all reads and writes here share its connections and its
  // change notifications.
  private final RoomDatabase __db;

  // Upsert adapter used by updateServer. It holds the INSERT OR REPLACE text and the rule for
  // binding one ServersDb to its eighteen placeholders. It is built once and reused for every list
  // passed in.
  private final EntityInsertAdapter<ServersDb> __insertAdapterOfServersDb;

  // Delete adapter shared by deleteServerById and deleteServers. It removes rows by matching the
  // entity's ip value and ignores every other field of the entity.
  private final EntityDeleteOrUpdateAdapter<ServersDb> __deleteAdapterOfServersDb;

  // Builds both adapters as anonymous subclasses over the given database. Nothing here touches the
  // database, so construction does no I/O, and the SQL text is only produced when an adapter first
  // prepares its statement.
  public ServersDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfServersDb = new EntityInsertAdapter<ServersDb>() {
      @Override
      protected String createQuery() {
        // Column order in this list fixes placeholder positions 1 to 18 that bind() fills, so
        // adding or moving a column means changing both together. nullif(?, 0) turns an id of 0
        // into NULL, so if id is an INTEGER PRIMARY KEY, SQLite assigns a fresh rowid instead of
        // storing 0. OR REPLACE means a row that clashes on a unique or primary key is deleted and
        // replaced by the new one, not rejected.
        return "INSERT OR REPLACE INTO `servers` (`id`,`userName`,`password`,`hostname`,`ip`,`sslPort`,`socks5Port`,`port`,`countryCode`,`country`,`city`,`active`,`ovpConfig`,`hasPPTP`,`ikev2`,`sharedSecret`,`openVpn`,`lastConnection`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ServersDb entity) {
        // Id is a primitive int, so it is always bound, and never as NULL. A value of 0 reaches
        // the nullif in the SQL above and is handled there.
        statement.bindLong(1, entity.getId());
        // Each nullable String property follows this pattern: SQL NULL for a Java null, text
        // otherwise. An empty string is stored as text and stays distinct from NULL when read
        // back.
        if (entity.getUserName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getUserName());
        }
        if (entity.getPassword() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPassword());
        }
        if (entity.getHostname() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getHostname());
        }
        if (entity.getIp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getIp());
        }
        // Both port properties here are nullable Integers, unboxed and widened to long for
        // binding. For example, sslPort 443 is stored as the integer 443, and a null sslPort
        // stores NULL.
        if (entity.getSslPort() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSslPort());
        }
        if (entity.getSocks5Port() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getSocks5Port());
        }
        // Unlike sslPort and socks5Port, this port value is a String and is bound as text, so it
        // is read back with getText and never parsed as a number.
        if (entity.getPort() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getPort());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getCountryCode());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getCountry());
        }
        if (entity.getCity() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getCity());
        }
        // Nullable Booleans become a tri-state integer column: true → 1, false → 0, null → NULL.
        // The same conversion is repeated for ikev2 and openVpn below. The readers reverse it, so
        // NULL stays distinct from false.
        final Integer _tmp = entity.getActive() == null ? null : (entity.getActive() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        if (entity.getOvpConfig() == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.getOvpConfig());
        }
        // hasPPTP is a String property, not a Boolean, so it is stored as text unchanged and does
        // not go through the 1/0 conversion used for active, ikev2 and openVpn.
        if (entity.getHasPPTP() == null) {
          statement.bindNull(14);
        } else {
          statement.bindText(14, entity.getHasPPTP());
        }
        final Integer _tmp_1 = entity.getIkev2() == null ? null : (entity.getIkev2() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_1);
        }
        if (entity.getSharedSecret() == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.getSharedSecret());
        }
        final Integer _tmp_2 = entity.getOpenVpn() == null ? null : (entity.getOpenVpn() ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_2);
        }
        // lastConnection is a primitive boolean, so it has no null branch: the column always gets
        // 1 or 0. updateLastConnectionServer and the lastConnection = 1 queries rely on those two
        // values.
        statement.bindLong(18, entity.getLastConnection() ? 1L : 0L);
      }
    };
    this.__deleteAdapterOfServersDb = new EntityDeleteOrUpdateAdapter<ServersDb>() {
      @Override
      protected String createQuery() {
        // Matching only on ip means one entity removes every row that shares its ip, and none if
        // no row matches. The id and all other fields of the entity play no part in the delete.
        return "DELETE FROM `servers` WHERE `ip` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ServersDb entity) {
        // A null ip binds NULL, and `ip = NULL` is never true in SQL, so an entity without an ip
        // deletes nothing. It does not remove rows whose ip is NULL.
        if (entity.getIp() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getIp());
        }
      }
    };
  }

  // Upserts every ServersDb in the list through the insert adapter. A new id (0) gets a key from
  // the table, and a clashing key replaces the existing row. Seen from Java, this suspend function
  // returns either Unit or the coroutine-suspended marker, with the result delivered through
  // $completion.
  @Override
  public Object updateServer(final List<ServersDb> server,
      final Continuation<? super Unit> $completion) {
    // A null list fails at once, before any connection or transaction is opened. An empty list
    // passes this check and writes nothing.
    if (server == null) throw new NullPointerException();
    // Arguments false, true mean a read-write connection inside a transaction. All inserts in the
    // list therefore commit together, and an exception from any one of them rolls back the whole
    // batch.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Runs the single prepared INSERT once per entity, rebinding it each time, so list order
      // decides which row wins when two entries clash on the same key.
      __insertAdapterOfServersDb.insert(_connection, server);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Deletes, for each entity in the list, every row whose ip equals that entity's ip. The matching
  // is on ip alone, whatever the entity's id holds. Runs in one write transaction, so either all
  // deletions apply or none do.
  @Override
  public Object deleteServerById(final List<ServersDb> server,
      final Continuation<? super Unit> $completion) {
    if (server == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // handleMultiple runs the DELETE once per entity on this connection. The count of affected
      // rows it produces is not used, so a call that matches no rows still completes normally.
      __deleteAdapterOfServersDb.handleMultiple(_connection, server);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Uses the same adapter and the same ip-based DELETE as deleteServerById. The two methods differ
  // only in their parameter name, so any change to how rows are matched applies to both.
  @Override
  public Object deleteServers(final List<ServersDb> serversForDelete,
      final Continuation<? super Unit> $completion) {
    // A null list throws NullPointerException here, on the caller's side, before any database work
    // is scheduled.
    if (serversForDelete == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __deleteAdapterOfServersDb.handleMultiple(_connection, serversForDelete);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Looks up one server by exact ip on a read-only connection without a transaction. The result is
  // the first matching row, or null when nothing matches.
  @Override
  public Object getServerByIp(final String ip, final Continuation<? super ServersDb> $completion) {
    // There is no ORDER BY or LIMIT, so if several rows share the ip, SQLite decides which one
    // comes first. Only that first row is read below.
    final String _sql = "SELECT * FROM servers WHERE ip = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null ip binds NULL, and `ip = NULL` never matches, so a null argument always produces
        // a null result, even if some rows do have a NULL ip.
        if (ip == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, ip);
        }
        // Looking columns up by name ties the mapping to column names, not to the order SELECT *
        // returns them in. A renamed or missing column throws here, before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfHostname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hostname");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfSslPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sslPort");
        final int _columnIndexOfSocks5Port = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "socks5Port");
        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfOvpConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpConfig");
        final int _columnIndexOfHasPPTP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPPTP");
        final int _columnIndexOfIkev2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2");
        final int _columnIndexOfSharedSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedSecret");
        final int _columnIndexOfOpenVpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openVpn");
        final int _columnIndexOfLastConnection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastConnection");
        final ServersDb _result;
        // step() is called at most once: true means one row is ready to read. Any further matching
        // rows are left unread and are released when the statement is closed.
        if (_stmt.step()) {
          final int _tmpId;
          // The stored integer is narrowed with a Java cast, which keeps the low 32 bits, so ids
          // are expected to stay within the int range.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          }
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmpHostname;
          if (_stmt.isNull(_columnIndexOfHostname)) {
            _tmpHostname = null;
          } else {
            _tmpHostname = _stmt.getText(_columnIndexOfHostname);
          }
          final String _tmpIp;
          if (_stmt.isNull(_columnIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _stmt.getText(_columnIndexOfIp);
          }
          final Integer _tmpSslPort;
          if (_stmt.isNull(_columnIndexOfSslPort)) {
            _tmpSslPort = null;
          } else {
            // Ports are read as long and narrowed to int, but only after the isNull check. A NULL
            // port therefore becomes a null Integer, not 0, which matches how the insert stores a
            // null.
            _tmpSslPort = (int) (_stmt.getLong(_columnIndexOfSslPort));
          }
          final Integer _tmpSocks5Port;
          if (_stmt.isNull(_columnIndexOfSocks5Port)) {
            _tmpSocks5Port = null;
          } else {
            _tmpSocks5Port = (int) (_stmt.getLong(_columnIndexOfSocks5Port));
          }
          final String _tmpPort;
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmpPort = null;
          } else {
            _tmpPort = _stmt.getText(_columnIndexOfPort);
          }
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final Boolean _tmpActive;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfActive)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
          }
          // Reverses the write-side encoding: NULL → null, 0 → false, and any other integer →
          // true. For example, a stored 1 or 2 both read as true.
          _tmpActive = _tmp == null ? null : _tmp != 0;
          final String _tmpOvpConfig;
          if (_stmt.isNull(_columnIndexOfOvpConfig)) {
            _tmpOvpConfig = null;
          } else {
            _tmpOvpConfig = _stmt.getText(_columnIndexOfOvpConfig);
          }
          final String _tmpHasPPTP;
          if (_stmt.isNull(_columnIndexOfHasPPTP)) {
            _tmpHasPPTP = null;
          } else {
            _tmpHasPPTP = _stmt.getText(_columnIndexOfHasPPTP);
          }
          final Boolean _tmpIkev2;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIkev2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIkev2));
          }
          _tmpIkev2 = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpSharedSecret;
          if (_stmt.isNull(_columnIndexOfSharedSecret)) {
            _tmpSharedSecret = null;
          } else {
            _tmpSharedSecret = _stmt.getText(_columnIndexOfSharedSecret);
          }
          final Boolean _tmpOpenVpn;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfOpenVpn)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfOpenVpn));
          }
          _tmpOpenVpn = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpLastConnection;
          final int _tmp_3;
          // Without an isNull check, a NULL here would read through getLong as 0, giving false.
          // Rows written by the insert adapter always hold 1 or 0 in this column.
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLastConnection));
          _tmpLastConnection = _tmp_3 != 0;
          // Arguments are positional, in the same order as the INSERT column list. Swapping two
          // Strings of the same type, such as country and city, would still compile but would mix
          // up the fields.
          _result = new ServersDb(_tmpId,_tmpUserName,_tmpPassword,_tmpHostname,_tmpIp,_tmpSslPort,_tmpSocks5Port,_tmpPort,_tmpCountryCode,_tmpCountry,_tmpCity,_tmpActive,_tmpOvpConfig,_tmpHasPPTP,_tmpIkev2,_tmpSharedSecret,_tmpOpenVpn,_tmpLastConnection);
        } else {
          // An empty result gives null instead of throwing, so callers of this lookup must handle
          // a missing server.
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even when a column lookup or
        // conversion throws partway through a row.
        _stmt.close();
      }
    }, $completion);
  }

  // Loads every row of the table as a one-off snapshot, whatever its active or lastConnection
  // values. Unlike getServersList, it does not update when the table changes later.
  @Override
  public Object getServers(final Continuation<? super List<ServersDb>> $completion) {
    final String _sql = "SELECT * FROM servers";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfHostname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hostname");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfSslPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sslPort");
        final int _columnIndexOfSocks5Port = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "socks5Port");
        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfOvpConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpConfig");
        final int _columnIndexOfHasPPTP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPPTP");
        final int _columnIndexOfIkev2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2");
        final int _columnIndexOfSharedSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedSecret");
        final int _columnIndexOfOpenVpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openVpn");
        final int _columnIndexOfLastConnection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastConnection");
        // The list is created before stepping, so an empty table gives an empty list, never null.
        final List<ServersDb> _result = new ArrayList<ServersDb>();
        // Each step() moves to the next row until it returns false. Every row gets its own set of
        // temporaries, and the column indices found above are reused for all rows.
        while (_stmt.step()) {
          final ServersDb _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          }
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmpHostname;
          if (_stmt.isNull(_columnIndexOfHostname)) {
            _tmpHostname = null;
          } else {
            _tmpHostname = _stmt.getText(_columnIndexOfHostname);
          }
          final String _tmpIp;
          if (_stmt.isNull(_columnIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _stmt.getText(_columnIndexOfIp);
          }
          final Integer _tmpSslPort;
          if (_stmt.isNull(_columnIndexOfSslPort)) {
            _tmpSslPort = null;
          } else {
            _tmpSslPort = (int) (_stmt.getLong(_columnIndexOfSslPort));
          }
          final Integer _tmpSocks5Port;
          if (_stmt.isNull(_columnIndexOfSocks5Port)) {
            _tmpSocks5Port = null;
          } else {
            _tmpSocks5Port = (int) (_stmt.getLong(_columnIndexOfSocks5Port));
          }
          final String _tmpPort;
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmpPort = null;
          } else {
            _tmpPort = _stmt.getText(_columnIndexOfPort);
          }
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final Boolean _tmpActive;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfActive)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
          }
          _tmpActive = _tmp == null ? null : _tmp != 0;
          final String _tmpOvpConfig;
          if (_stmt.isNull(_columnIndexOfOvpConfig)) {
            _tmpOvpConfig = null;
          } else {
            _tmpOvpConfig = _stmt.getText(_columnIndexOfOvpConfig);
          }
          final String _tmpHasPPTP;
          if (_stmt.isNull(_columnIndexOfHasPPTP)) {
            _tmpHasPPTP = null;
          } else {
            _tmpHasPPTP = _stmt.getText(_columnIndexOfHasPPTP);
          }
          final Boolean _tmpIkev2;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIkev2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIkev2));
          }
          _tmpIkev2 = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpSharedSecret;
          if (_stmt.isNull(_columnIndexOfSharedSecret)) {
            _tmpSharedSecret = null;
          } else {
            _tmpSharedSecret = _stmt.getText(_columnIndexOfSharedSecret);
          }
          final Boolean _tmpOpenVpn;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfOpenVpn)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfOpenVpn));
          }
          _tmpOpenVpn = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpLastConnection;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLastConnection));
          _tmpLastConnection = _tmp_3 != 0;
          _item = new ServersDb(_tmpId,_tmpUserName,_tmpPassword,_tmpHostname,_tmpIp,_tmpSslPort,_tmpSocks5Port,_tmpPort,_tmpCountryCode,_tmpCountry,_tmpCity,_tmpActive,_tmpOvpConfig,_tmpHasPPTP,_tmpIkev2,_tmpSharedSecret,_tmpOpenVpn,_tmpLastConnection);
          // Rows are added in the order SQLite returns them. The query has no ORDER BY, so callers
          // should not rely on any particular order.
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns a cold Flow of active servers. Room runs the query when the Flow is collected and
  // again after any change to `servers`, so every committed write from this DAO triggers a new
  // list.
  @Override
  public Flow<List<ServersDb>> getServersList() {
    // `active = 1` excludes rows where active is NULL or 0. It also excludes any other nonzero
    // integer, even though the reader would turn such a value into true.
    final String _sql = "SELECT * FROM servers WHERE active = 1";
    // The array names the tables whose invalidation re-runs the query. The false argument means
    // the query is not wrapped in a transaction. Each emission is a newly built list.
    return FlowUtil.createFlow(__db, false, new String[] {"servers"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfHostname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hostname");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfSslPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sslPort");
        final int _columnIndexOfSocks5Port = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "socks5Port");
        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfOvpConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpConfig");
        final int _columnIndexOfHasPPTP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPPTP");
        final int _columnIndexOfIkev2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2");
        final int _columnIndexOfSharedSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedSecret");
        final int _columnIndexOfOpenVpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openVpn");
        final int _columnIndexOfLastConnection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastConnection");
        // A fresh list for each run means earlier emissions are never changed in place. When no
        // server is active, the Flow emits an empty list.
        final List<ServersDb> _result = new ArrayList<ServersDb>();
        // The row mapping is the same as in getServers. Only the WHERE clause differs, so the two
        // must be kept in step when a column changes.
        while (_stmt.step()) {
          final ServersDb _item;
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          }
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmpHostname;
          if (_stmt.isNull(_columnIndexOfHostname)) {
            _tmpHostname = null;
          } else {
            _tmpHostname = _stmt.getText(_columnIndexOfHostname);
          }
          final String _tmpIp;
          if (_stmt.isNull(_columnIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _stmt.getText(_columnIndexOfIp);
          }
          final Integer _tmpSslPort;
          if (_stmt.isNull(_columnIndexOfSslPort)) {
            _tmpSslPort = null;
          } else {
            _tmpSslPort = (int) (_stmt.getLong(_columnIndexOfSslPort));
          }
          final Integer _tmpSocks5Port;
          if (_stmt.isNull(_columnIndexOfSocks5Port)) {
            _tmpSocks5Port = null;
          } else {
            _tmpSocks5Port = (int) (_stmt.getLong(_columnIndexOfSocks5Port));
          }
          final String _tmpPort;
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmpPort = null;
          } else {
            _tmpPort = _stmt.getText(_columnIndexOfPort);
          }
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final Boolean _tmpActive;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfActive)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
          }
          _tmpActive = _tmp == null ? null : _tmp != 0;
          final String _tmpOvpConfig;
          if (_stmt.isNull(_columnIndexOfOvpConfig)) {
            _tmpOvpConfig = null;
          } else {
            _tmpOvpConfig = _stmt.getText(_columnIndexOfOvpConfig);
          }
          final String _tmpHasPPTP;
          if (_stmt.isNull(_columnIndexOfHasPPTP)) {
            _tmpHasPPTP = null;
          } else {
            _tmpHasPPTP = _stmt.getText(_columnIndexOfHasPPTP);
          }
          final Boolean _tmpIkev2;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIkev2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIkev2));
          }
          _tmpIkev2 = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpSharedSecret;
          if (_stmt.isNull(_columnIndexOfSharedSecret)) {
            _tmpSharedSecret = null;
          } else {
            _tmpSharedSecret = _stmt.getText(_columnIndexOfSharedSecret);
          }
          final Boolean _tmpOpenVpn;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfOpenVpn)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfOpenVpn));
          }
          _tmpOpenVpn = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpLastConnection;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLastConnection));
          _tmpLastConnection = _tmp_3 != 0;
          _item = new ServersDb(_tmpId,_tmpUserName,_tmpPassword,_tmpHostname,_tmpIp,_tmpSslPort,_tmpSocks5Port,_tmpPort,_tmpCountryCode,_tmpCountry,_tmpCity,_tmpActive,_tmpOvpConfig,_tmpHasPPTP,_tmpIkev2,_tmpSharedSecret,_tmpOpenVpn,_tmpLastConnection);
          _result.add(_item);
        }
        // Returning the list ends this run. The statement is closed by the finally below before
        // Room emits the list.
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Emits the server marked by lastConnection = 1 as a Flow, or null when none is marked. It runs
  // the query again after every change to `servers`, including updateLastConnectionServer calls.
  @Override
  public Flow<ServersDb> getFlowLastConnectionServer() {
    final String _sql = "SELECT * FROM servers WHERE lastConnection = 1";
    // The Flow re-queries on any write to the table, not only writes that touch lastConnection, so
    // unrelated edits cause repeated emissions of the same server.
    return FlowUtil.createFlow(__db, false, new String[] {"servers"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfHostname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hostname");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfSslPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sslPort");
        final int _columnIndexOfSocks5Port = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "socks5Port");
        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfOvpConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpConfig");
        final int _columnIndexOfHasPPTP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPPTP");
        final int _columnIndexOfIkev2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2");
        final int _columnIndexOfSharedSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedSecret");
        final int _columnIndexOfOpenVpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openVpn");
        final int _columnIndexOfLastConnection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastConnection");
        final ServersDb _result;
        // Only the first matching row is taken. updateLastConnectionServer leaves at most one row
        // per distinct ip marked, but several rows sharing that ip would all be marked, and then
        // the first one SQLite returns wins.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          }
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmpHostname;
          if (_stmt.isNull(_columnIndexOfHostname)) {
            _tmpHostname = null;
          } else {
            _tmpHostname = _stmt.getText(_columnIndexOfHostname);
          }
          final String _tmpIp;
          if (_stmt.isNull(_columnIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _stmt.getText(_columnIndexOfIp);
          }
          final Integer _tmpSslPort;
          if (_stmt.isNull(_columnIndexOfSslPort)) {
            _tmpSslPort = null;
          } else {
            _tmpSslPort = (int) (_stmt.getLong(_columnIndexOfSslPort));
          }
          final Integer _tmpSocks5Port;
          if (_stmt.isNull(_columnIndexOfSocks5Port)) {
            _tmpSocks5Port = null;
          } else {
            _tmpSocks5Port = (int) (_stmt.getLong(_columnIndexOfSocks5Port));
          }
          final String _tmpPort;
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmpPort = null;
          } else {
            _tmpPort = _stmt.getText(_columnIndexOfPort);
          }
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final Boolean _tmpActive;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfActive)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
          }
          _tmpActive = _tmp == null ? null : _tmp != 0;
          final String _tmpOvpConfig;
          if (_stmt.isNull(_columnIndexOfOvpConfig)) {
            _tmpOvpConfig = null;
          } else {
            _tmpOvpConfig = _stmt.getText(_columnIndexOfOvpConfig);
          }
          final String _tmpHasPPTP;
          if (_stmt.isNull(_columnIndexOfHasPPTP)) {
            _tmpHasPPTP = null;
          } else {
            _tmpHasPPTP = _stmt.getText(_columnIndexOfHasPPTP);
          }
          final Boolean _tmpIkev2;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIkev2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIkev2));
          }
          _tmpIkev2 = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpSharedSecret;
          if (_stmt.isNull(_columnIndexOfSharedSecret)) {
            _tmpSharedSecret = null;
          } else {
            _tmpSharedSecret = _stmt.getText(_columnIndexOfSharedSecret);
          }
          final Boolean _tmpOpenVpn;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfOpenVpn)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfOpenVpn));
          }
          _tmpOpenVpn = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpLastConnection;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLastConnection));
          _tmpLastConnection = _tmp_3 != 0;
          _result = new ServersDb(_tmpId,_tmpUserName,_tmpPassword,_tmpHostname,_tmpIp,_tmpSslPort,_tmpSocks5Port,_tmpPort,_tmpCountryCode,_tmpCountry,_tmpCity,_tmpActive,_tmpOvpConfig,_tmpHasPPTP,_tmpIkev2,_tmpSharedSecret,_tmpOpenVpn,_tmpLastConnection);
        } else {
          // A null emission means no row currently has lastConnection = 1, for example right after
          // dropServers or before any server has been marked.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Provides the same query as getFlowLastConnectionServer in LiveData form. Room's invalidation
  // tracker runs it again after changes to `servers` while the LiveData has active observers.
  @Override
  public LiveData<ServersDb> getLiveDataLastConnectionServer() {
    final String _sql = "SELECT * FROM servers WHERE lastConnection = 1";
    // The invalidation tracker links this LiveData to the listed table. The false argument keeps
    // the query outside a transaction, matching the Flow version.
    return __db.getInvalidationTracker().createLiveData(new String[] {"servers"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfHostname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hostname");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfSslPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sslPort");
        final int _columnIndexOfSocks5Port = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "socks5Port");
        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfOvpConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpConfig");
        final int _columnIndexOfHasPPTP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPPTP");
        final int _columnIndexOfIkev2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2");
        final int _columnIndexOfSharedSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedSecret");
        final int _columnIndexOfOpenVpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openVpn");
        final int _columnIndexOfLastConnection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastConnection");
        final ServersDb _result;
        // Takes at most one row, like the other single-server readers. The value is posted as null
        // when no row is marked.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          }
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmpHostname;
          if (_stmt.isNull(_columnIndexOfHostname)) {
            _tmpHostname = null;
          } else {
            _tmpHostname = _stmt.getText(_columnIndexOfHostname);
          }
          final String _tmpIp;
          if (_stmt.isNull(_columnIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _stmt.getText(_columnIndexOfIp);
          }
          final Integer _tmpSslPort;
          if (_stmt.isNull(_columnIndexOfSslPort)) {
            _tmpSslPort = null;
          } else {
            _tmpSslPort = (int) (_stmt.getLong(_columnIndexOfSslPort));
          }
          final Integer _tmpSocks5Port;
          if (_stmt.isNull(_columnIndexOfSocks5Port)) {
            _tmpSocks5Port = null;
          } else {
            _tmpSocks5Port = (int) (_stmt.getLong(_columnIndexOfSocks5Port));
          }
          final String _tmpPort;
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmpPort = null;
          } else {
            _tmpPort = _stmt.getText(_columnIndexOfPort);
          }
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final Boolean _tmpActive;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfActive)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
          }
          _tmpActive = _tmp == null ? null : _tmp != 0;
          final String _tmpOvpConfig;
          if (_stmt.isNull(_columnIndexOfOvpConfig)) {
            _tmpOvpConfig = null;
          } else {
            _tmpOvpConfig = _stmt.getText(_columnIndexOfOvpConfig);
          }
          final String _tmpHasPPTP;
          if (_stmt.isNull(_columnIndexOfHasPPTP)) {
            _tmpHasPPTP = null;
          } else {
            _tmpHasPPTP = _stmt.getText(_columnIndexOfHasPPTP);
          }
          final Boolean _tmpIkev2;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIkev2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIkev2));
          }
          _tmpIkev2 = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpSharedSecret;
          if (_stmt.isNull(_columnIndexOfSharedSecret)) {
            _tmpSharedSecret = null;
          } else {
            _tmpSharedSecret = _stmt.getText(_columnIndexOfSharedSecret);
          }
          final Boolean _tmpOpenVpn;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfOpenVpn)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfOpenVpn));
          }
          _tmpOpenVpn = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpLastConnection;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLastConnection));
          _tmpLastConnection = _tmp_3 != 0;
          _result = new ServersDb(_tmpId,_tmpUserName,_tmpPassword,_tmpHostname,_tmpIp,_tmpSslPort,_tmpSocks5Port,_tmpPort,_tmpCountryCode,_tmpCountry,_tmpCity,_tmpActive,_tmpOvpConfig,_tmpHasPPTP,_tmpIkev2,_tmpSharedSecret,_tmpOpenVpn,_tmpLastConnection);
        } else {
          // A null here becomes the LiveData's value, so observers must treat null as "no last
          // server" and not as "not loaded yet".
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Picks one active server at random in a single read-only query, or returns null when no row has
  // active = 1.
  @Override
  public Object getServerVpnRandom(final Continuation<? super ServersDb> $completion) {
    // ORDER BY RANDOM() gives every active row a random sort key, and LIMIT 1 keeps the first, so
    // each call may return a different server. With one active row, it is always returned.
    final String _sql = "SELECT * FROM servers WHERE active = 1 ORDER BY RANDOM() LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfHostname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hostname");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfSslPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sslPort");
        final int _columnIndexOfSocks5Port = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "socks5Port");
        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfOvpConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpConfig");
        final int _columnIndexOfHasPPTP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPPTP");
        final int _columnIndexOfIkev2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2");
        final int _columnIndexOfSharedSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedSecret");
        final int _columnIndexOfOpenVpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openVpn");
        final int _columnIndexOfLastConnection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastConnection");
        final ServersDb _result;
        // LIMIT 1 ensures at most one row, so this single step() reads the whole result.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          }
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmpHostname;
          if (_stmt.isNull(_columnIndexOfHostname)) {
            _tmpHostname = null;
          } else {
            _tmpHostname = _stmt.getText(_columnIndexOfHostname);
          }
          final String _tmpIp;
          if (_stmt.isNull(_columnIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _stmt.getText(_columnIndexOfIp);
          }
          final Integer _tmpSslPort;
          if (_stmt.isNull(_columnIndexOfSslPort)) {
            _tmpSslPort = null;
          } else {
            _tmpSslPort = (int) (_stmt.getLong(_columnIndexOfSslPort));
          }
          final Integer _tmpSocks5Port;
          if (_stmt.isNull(_columnIndexOfSocks5Port)) {
            _tmpSocks5Port = null;
          } else {
            _tmpSocks5Port = (int) (_stmt.getLong(_columnIndexOfSocks5Port));
          }
          final String _tmpPort;
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmpPort = null;
          } else {
            _tmpPort = _stmt.getText(_columnIndexOfPort);
          }
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final Boolean _tmpActive;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfActive)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
          }
          _tmpActive = _tmp == null ? null : _tmp != 0;
          final String _tmpOvpConfig;
          if (_stmt.isNull(_columnIndexOfOvpConfig)) {
            _tmpOvpConfig = null;
          } else {
            _tmpOvpConfig = _stmt.getText(_columnIndexOfOvpConfig);
          }
          final String _tmpHasPPTP;
          if (_stmt.isNull(_columnIndexOfHasPPTP)) {
            _tmpHasPPTP = null;
          } else {
            _tmpHasPPTP = _stmt.getText(_columnIndexOfHasPPTP);
          }
          final Boolean _tmpIkev2;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIkev2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIkev2));
          }
          _tmpIkev2 = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpSharedSecret;
          if (_stmt.isNull(_columnIndexOfSharedSecret)) {
            _tmpSharedSecret = null;
          } else {
            _tmpSharedSecret = _stmt.getText(_columnIndexOfSharedSecret);
          }
          final Boolean _tmpOpenVpn;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfOpenVpn)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfOpenVpn));
          }
          _tmpOpenVpn = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpLastConnection;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLastConnection));
          _tmpLastConnection = _tmp_3 != 0;
          _result = new ServersDb(_tmpId,_tmpUserName,_tmpPassword,_tmpHostname,_tmpIp,_tmpSslPort,_tmpSocks5Port,_tmpPort,_tmpCountryCode,_tmpCountry,_tmpCity,_tmpActive,_tmpOvpConfig,_tmpHasPPTP,_tmpIkev2,_tmpSharedSecret,_tmpOpenVpn,_tmpLastConnection);
        } else {
          // Null is returned only when the filtered set is empty, for example when every row has
          // active set to 0 or NULL, or the table is empty.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // A one-shot, suspending read of the server marked by lastConnection = 1. Its result matches the
  // current value of the Flow and LiveData versions, but it does not track later changes.
  @Override
  public Object getLastConnectionServer(final Continuation<? super ServersDb> $completion) {
    final String _sql = "SELECT * FROM servers WHERE lastConnection = 1";
    // A read-only connection without a transaction is enough, since this is one SELECT with no
    // writes.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final int _columnIndexOfHostname = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hostname");
        final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
        final int _columnIndexOfSslPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sslPort");
        final int _columnIndexOfSocks5Port = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "socks5Port");
        final int _columnIndexOfPort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "port");
        final int _columnIndexOfCountryCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countryCode");
        final int _columnIndexOfCountry = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country");
        final int _columnIndexOfCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "city");
        final int _columnIndexOfActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "active");
        final int _columnIndexOfOvpConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpConfig");
        final int _columnIndexOfHasPPTP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasPPTP");
        final int _columnIndexOfIkev2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2");
        final int _columnIndexOfSharedSecret = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedSecret");
        final int _columnIndexOfOpenVpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openVpn");
        final int _columnIndexOfLastConnection = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastConnection");
        final ServersDb _result;
        // The first marked row is mapped, and any others are ignored. Null is returned when no row
        // is marked.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          if (_stmt.isNull(_columnIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          }
          final String _tmpPassword;
          if (_stmt.isNull(_columnIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          }
          final String _tmpHostname;
          if (_stmt.isNull(_columnIndexOfHostname)) {
            _tmpHostname = null;
          } else {
            _tmpHostname = _stmt.getText(_columnIndexOfHostname);
          }
          final String _tmpIp;
          if (_stmt.isNull(_columnIndexOfIp)) {
            _tmpIp = null;
          } else {
            _tmpIp = _stmt.getText(_columnIndexOfIp);
          }
          final Integer _tmpSslPort;
          if (_stmt.isNull(_columnIndexOfSslPort)) {
            _tmpSslPort = null;
          } else {
            _tmpSslPort = (int) (_stmt.getLong(_columnIndexOfSslPort));
          }
          final Integer _tmpSocks5Port;
          if (_stmt.isNull(_columnIndexOfSocks5Port)) {
            _tmpSocks5Port = null;
          } else {
            _tmpSocks5Port = (int) (_stmt.getLong(_columnIndexOfSocks5Port));
          }
          final String _tmpPort;
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmpPort = null;
          } else {
            _tmpPort = _stmt.getText(_columnIndexOfPort);
          }
          final String _tmpCountryCode;
          if (_stmt.isNull(_columnIndexOfCountryCode)) {
            _tmpCountryCode = null;
          } else {
            _tmpCountryCode = _stmt.getText(_columnIndexOfCountryCode);
          }
          final String _tmpCountry;
          if (_stmt.isNull(_columnIndexOfCountry)) {
            _tmpCountry = null;
          } else {
            _tmpCountry = _stmt.getText(_columnIndexOfCountry);
          }
          final String _tmpCity;
          if (_stmt.isNull(_columnIndexOfCity)) {
            _tmpCity = null;
          } else {
            _tmpCity = _stmt.getText(_columnIndexOfCity);
          }
          final Boolean _tmpActive;
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfActive)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfActive));
          }
          _tmpActive = _tmp == null ? null : _tmp != 0;
          final String _tmpOvpConfig;
          if (_stmt.isNull(_columnIndexOfOvpConfig)) {
            _tmpOvpConfig = null;
          } else {
            _tmpOvpConfig = _stmt.getText(_columnIndexOfOvpConfig);
          }
          final String _tmpHasPPTP;
          if (_stmt.isNull(_columnIndexOfHasPPTP)) {
            _tmpHasPPTP = null;
          } else {
            _tmpHasPPTP = _stmt.getText(_columnIndexOfHasPPTP);
          }
          final Boolean _tmpIkev2;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfIkev2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIkev2));
          }
          _tmpIkev2 = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpSharedSecret;
          if (_stmt.isNull(_columnIndexOfSharedSecret)) {
            _tmpSharedSecret = null;
          } else {
            _tmpSharedSecret = _stmt.getText(_columnIndexOfSharedSecret);
          }
          final Boolean _tmpOpenVpn;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfOpenVpn)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfOpenVpn));
          }
          _tmpOpenVpn = _tmp_2 == null ? null : _tmp_2 != 0;
          final boolean _tmpLastConnection;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfLastConnection));
          _tmpLastConnection = _tmp_3 != 0;
          _result = new ServersDb(_tmpId,_tmpUserName,_tmpPassword,_tmpHostname,_tmpIp,_tmpSslPort,_tmpSocks5Port,_tmpPort,_tmpCountryCode,_tmpCountry,_tmpCity,_tmpActive,_tmpOvpConfig,_tmpHasPPTP,_tmpIkev2,_tmpSharedSecret,_tmpOpenVpn,_tmpLastConnection);
        } else {
          // No marked row gives null, so callers need a fallback, such as getServerVpnRandom, if
          // they always need a server.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Replaces the ovpConfig text of every row whose ip matches, inside a write transaction. Other
  // columns are left alone, and a non-matching ip changes nothing and raises no error.
  @Override
  public Object updateOpenVpnConfig(final String ip, final String config,
      final Continuation<? super Unit> $completion) {
    // The placeholder order is config first, then ip, so the binding below must follow the same
    // order. Swapping the two would write the ip into ovpConfig and match on the config text.
    final String _sql = "UPDATE servers SET ovpConfig = ? WHERE ip = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null config stores NULL, which clears the column. The row is not skipped.
        if (config == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, config);
        }
        // Sets the index directly to the second placeholder, the ip in the WHERE clause. A null ip
        // binds NULL, which matches no row, so the update changes nothing.
        _argIndex = 2;
        if (ip == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, ip);
        }
        // A single step() runs the UPDATE. It produces no result rows, and the affected-row count
        // is not read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Marks exactly the rows whose ip equals the argument as last connected and clears the mark on
  // every other row, in one statement inside a transaction. Since the mark is cleared and set in
  // one pass, there is no moment with two different ips marked.
  @Override
  public Object updateLastConnectionServer(final String ip,
      final Continuation<? super Unit> $completion) {
    // The CASE touches every row. For example, with rows A, B and C and an argument of "B", B
    // becomes 1 while A and C become 0. An ip that matches no row leaves all rows at 0.
    final String _sql = "UPDATE servers SET lastConnection = CASE WHEN ip = ? THEN 1 ELSE 0 END";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null ip binds NULL, `ip = NULL` is never true, and every row gets 0. Passing null
        // therefore clears the last-connection mark everywhere.
        if (ip == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, ip);
        }
        // Because every row is rewritten, Room invalidates `servers`, and the last-connection Flow
        // and LiveData run their queries again.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every row of the table in a write transaction, after which the list readers return
  // empty lists and the single-row readers return null.
  @Override
  public Object dropServers(final Continuation<? super Unit> $completion) {
    // DELETE without WHERE leaves the table and its schema in place and removes only its contents.
    final String _sql = "DELETE FROM servers";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step() runs the whole delete. Room then sees the table as changed and notifies the
        // Flow and LiveData observers.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns an empty list, because every column in this mapping is converted inline (text, long,
  // or the 1/0 Boolean encoding) and needs no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
