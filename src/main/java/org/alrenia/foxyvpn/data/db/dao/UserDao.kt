/*
 * Room DAO for the user table, where both reads take only the first row, so callers see at most
 * one user.
 */
package org.alrenia.foxyvpn.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import org.alrenia.foxyvpn.data.db.model.UserDb

@Dao
interface UserDao {

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertUser(model: UserDb)

	/**
	 * Emits null while the table is empty and emits again after inserts or drops.
	 */
	@Query("SELECT * FROM user LIMIT 1")
	fun getUser(): Flow<UserDb?>

	@Query("DELETE FROM user")
	suspend fun dropUser()

	@Query("SELECT * FROM user LIMIT 1")
	suspend fun getFirstUser(): UserDb?
}
