/*
 * Implements the user-table DAO on Room's SQLite driver API: an insert, a watched read, a one-shot
 * read and a delete-all. The writes and the one-shot read run as suspending calls through
 * DBUtil.performSuspending. getUser instead returns a Flow from FlowUtil that re-runs its query
 * whenever the user table changes. Both reads map at most one row, via LIMIT 1, into UserDb(id,
 * userName, password) and yield null on an empty table. Each prepared statement is closed in a
 * finally block.
 */
package org.alrenia.foxyvpn.data.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.alrenia.foxyvpn.data.db.model.UserDb;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // The database whose connections every call in this DAO uses.
  private final RoomDatabase __db;

  // Built once per DAO and reused for every insertUser.
  private final EntityInsertAdapter<UserDb> __insertAdapterOfUserDb;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfUserDb = new EntityInsertAdapter<UserDb>() {
      @Override
      protected String createQuery() {
        // nullif turns the default id 0 into NULL, so the database assigns a fresh id to a new
        // row while an existing id is replaced in place.
        return "INSERT OR REPLACE INTO `user` (`id`,`userName`,`password`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final UserDb entity) {
        // Example: id 0 becomes NULL, so a new row gets the next id. id 3 overwrites row 3 instead
        // of failing on the key.
        statement.bindLong(1, entity.getId());
        // userName and password are NOT NULL columns, so both are bound as text.
        statement.bindText(2, entity.getUserName());
        statement.bindText(3, entity.getPassword());
      }
    };
  }

  @Override
  public Object insertUser(final UserDb model, final Continuation<? super Unit> $completion) {
    // A null model throws before any database work starts.
    if (model == null) throw new NullPointerException();
    // Runs as a write (read-only false) inside a transaction (true); the insert shows up in
    // getUser's flow once it commits.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfUserDb.insert(_connection, model);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<UserDb> getUser() {
    // Emits again whenever the user table changes; null while no user is stored.
    final String _sql = "SELECT * FROM user LIMIT 1";
    // Watches only the user table, so writes to servers never re-run this query.
    return FlowUtil.createFlow(__db, false, new String[] {"user"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Throws if the result lacks a column, so a schema mismatch fails here instead of reading
        // the wrong index.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final UserDb _result;
        // step returns false when the table is empty, which leaves the result null.
        if (_stmt.step()) {
          final int _tmpId;
          // The column holds a 64-bit INTEGER and is narrowed to the entity's int id.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          final String _tmpPassword;
          _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          _result = new UserDb(_tmpId,_tmpUserName,_tmpPassword);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closes the statement even when reading or mapping throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Object dropUser(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM user";
    // With no WHERE clause this deletes every user in one transaction. A getUser collector then
    // receives null.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getFirstUser(final Continuation<? super UserDb> $completion) {
    final String _sql = "SELECT * FROM user LIMIT 1";
    // Read-only (true) and outside a transaction (false), unlike the writes above.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userName");
        final int _columnIndexOfPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
        final UserDb _result;
        // Same mapping as getUser, but the read runs once and suspends until it has a result.
        if (_stmt.step()) {
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          final String _tmpUserName;
          _tmpUserName = _stmt.getText(_columnIndexOfUserName);
          final String _tmpPassword;
          _tmpPassword = _stmt.getText(_columnIndexOfPassword);
          _result = new UserDb(_tmpId,_tmpUserName,_tmpPassword);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters: all three columns map straight to int and text.
    return Collections.emptyList();
  }
}
