/*
 * Room DAO for the servers table. It saves server lists, patches one server's OpenVPN config,
 * tracks a last-connected server through a 0/1 flag, and reads servers either once or as
 * observable streams.
 */
package org.alrenia.foxyvpn.data.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import org.alrenia.foxyvpn.data.db.model.ServersDb

@Dao
interface ServersDao {

	/**
	 * With REPLACE, a row whose primary key already exists is overwritten instead of failing, so
	 * the same list can be saved again.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun updateServer(server: List<ServersDb>)

	/**
	 * Only ovpConfig changes, and if no row has this ip the update does nothing.
	 */
	@Query("update servers set ovpConfig = :config WHERE ip = :ip")
	suspend fun updateOpenVpnConfig(ip: String, config: String)

	/**
	 * Returns null when no row has the flag set.
	 */
	@Transaction
	@Query("SELECT * FROM servers where lastConnection = 1")
	suspend fun getLastConnectionServer(): ServersDb?

	@Transaction
	@Query("SELECT * FROM servers where lastConnection = 1")
	fun getFlowLastConnectionServer(): Flow<ServersDb?>

	/**
	 * Observable queries re-run whenever the servers table changes, so observers pick up a new
	 * flag after updateLastConnectionServer.
	 */
	@Transaction
	@Query("SELECT * FROM servers where lastConnection = 1")
	fun getLiveDataLastConnectionServer(): LiveData<ServersDb?>

	// Marks only the server with the given ip as the last connected one
	@Query("update servers set lastConnection = CASE WHEN ip = :ip THEN 1 ELSE 0 END")
	suspend fun updateLastConnectionServer(ip: String)

	/**
	 * Returns null on an empty table.
	 */
	@Query("SELECT * FROM servers ORDER BY RANDOM() LIMIT 1")
	suspend fun getServerVpnRandom(): ServersDb?

	@Query("DELETE FROM servers")
	suspend fun dropServers()

	/**
	 * Rows are matched by primary key, and entries that are not stored are ignored.
	 */
	@Delete
	suspend fun deleteServers(serversForDelete: List<ServersDb>)

	@Delete
	suspend fun deleteServerById(server: List<ServersDb>)

	@Query("SELECT * FROM servers WHERE ip = :ip")
	suspend fun getServerByIp(ip: String): ServersDb?

	@Query("SELECT * FROM servers")
	fun getServersList(): Flow<List<ServersDb>>

	/**
	 * One-shot snapshot, unlike getServersList, which keeps emitting.
	 */
	@Query("SELECT * FROM servers")
	suspend fun getServers(): List<ServersDb>

}
