/*
 * Bridges the network API and the local user and server DAOs. Login and account deletion send the
 * same name-and-password body, and RWrapper.checkResponse turns each response into a ResultWrap.
 * updateServersDb merges a fresh server list into the table: it keeps one row per IP, keeps
 * existing row ids, and carries over the last-connection mark. Flow and LiveData getters expose
 * the stored rows. fetchOpenVpnConfig needs a user saved earlier by writeUserToDb, because it logs
 * in again with those credentials.
 */
package org.alrenia.foxyvpn.data.repository

import androidx.lifecycle.LiveData
import javax.inject.Inject
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import org.alrenia.foxyvpn.base.extensions.toDbModel
import org.alrenia.foxyvpn.base.network.RWrapper
import org.alrenia.foxyvpn.base.network.RWrapper.ResultWrap
import org.alrenia.foxyvpn.data.db.dao.ServersDao
import org.alrenia.foxyvpn.data.db.dao.UserDao
import org.alrenia.foxyvpn.data.db.model.ServersDb
import org.alrenia.foxyvpn.data.db.model.UserDb
import org.alrenia.foxyvpn.data.network.api.FoxyApi
import org.alrenia.foxyvpn.data.network.model.DeleteAccModelDto
import org.alrenia.foxyvpn.data.network.model.LoginAndServersModelDto
import org.alrenia.foxyvpn.data.network.model.RequestModelDto
import kotlin.coroutines.coroutineContext

class ApiRepository @Inject constructor(
    private val api: FoxyApi,
    private val userDao: UserDao,
    private val serversDao: ServersDao,
) {

    suspend fun getLoginAndServer(
        username: String,
        password: String,
    ): ResultWrap<LoginAndServersModelDto> {
        val request = RequestModelDto(
            name = username,
            pass = password,
        )
        // A new RWrapper is built for each call, and checkResponse runs the API call inside its
        // lambda.
        return RWrapper().checkResponse {
            api.getLoginAndServer(body = request)
        }
    }

    suspend fun deleteAccount(
        username: String,
        password: String,
    ): ResultWrap<DeleteAccModelDto> {
        val request = RequestModelDto(
            name = username,
            pass = password,
        )
        return RWrapper().checkResponse {
            api.deleteAccount(body = request)
        }
    }

    /**
     * The id is always 1, so every stored user gets the same row id.
     */
    suspend fun writeUserToDb(userName: String, password: String) {
        userDao.insertUser(
            model = UserDb(
                id = 1,
                userName = userName,
                password = password,
            )
        )
    }

    /**
     * For example, two entries with IP X, the first inactive and the second active, collapse to
     * the active one. If none is active, the first in response order is kept.
     */
    suspend fun updateServersDb(serverList: LoginAndServersModelDto) {
        // Pick one row per unique IP, preferring active=true when multiple share an IP.
        val uniqueServers = serverList.asSequence()
            .map { it.toDbModel() }
            .groupBy { it.ip }
            .values
            .map { group -> group.firstOrNull { it.active == true } ?: group.first() }
            .toList()

        // Remove any server (by IP) that is no longer in the fresh response
        val existing = serversDao.getServers()
        // Stale rows are stored rows whose IP is missing from the fresh list. With A and B stored
        // and B and C fetched, A is deleted.
        val staleIps = existing.filter { e -> uniqueServers.none { it.ip == e.ip } }
        // Rows made by toDbModel carry no last-connection mark of their own. The mark is copied
        // from the stored row with the same IP, and if that IP is gone, no row is marked.
        val lastConn = existing.firstOrNull { it.lastConnection }
        uniqueServers.firstOrNull { it.ip == lastConn?.ip }?.lastConnection = true

        // Deleting runs before the rewrite, so only IPs from the fresh list remain.
        serversDao.deleteServers(staleIps)

        // Each IP keeps its row id, so REPLACE rewrites that row instead of adding a second one.
        serversDao.updateServer(uniqueServers.map { s -> s.copy(id = existing.firstOrNull { it.ip == s.ip }?.id ?: 0) })
    }

    suspend fun dropUser() {
        userDao.dropUser()
    }

    fun getFlowServers(): Flow<List<ServersDb>> {
        return serversDao.getServersList()
    }

    /**
     * This Flow and the LiveData getter below read the same last-connection row.
     */
    fun getFlowSelectedOpenVpnServer(): Flow<ServersDb?> {
        return serversDao.getFlowLastConnectionServer()
    }

    fun getLiveDataSelectedOpenVpnServer(): LiveData<ServersDb?> {
        return serversDao.getLiveDataLastConnectionServer()
    }

    suspend fun updateLastConnectionServer(ip: String) {
        serversDao.updateLastConnectionServer(ip = ip)
    }

    suspend fun getFirstVpnRandom(): ServersDb? {
        val randomServer = serversDao.getServerVpnRandom()
        // The random server is marked as the last connection before it is returned. When no server
        // exists, an empty IP is passed instead.
        val ip = randomServer?.ip ?: ""
        updateLastConnectionServer(ip)
        return randomServer
    }

    suspend fun getServerByIp(ip: String): ServersDb? {
        return serversDao.getServerByIp(ip)
    }

    /**
     * Returns ovpConfig for [ip]. The server list is fetched again and the config of the
     * active OpenVPN node with that IP is read from the response.
     */
    suspend fun fetchOpenVpnConfig(ip: String): String? {
        // Without a stored user, this returns null and makes no network call.
        val user = getFirstUser() ?: return null

        val result = getLoginAndServer(
            username = user.userName,
            password = user.password
        )
        // If the coroutine was cancelled during the request, this throws CancellationException, so
        // no config is returned.
        coroutineContext.ensureActive()
        // Any non-Success result gives null. Otherwise the first entry matching the IP that is
        // both active and OpenVPN supplies the config.
        return (result as? ResultWrap.Success)?.data
            ?.asSequence()
            ?.map { it.toDbModel() }
            ?.firstOrNull { it.ip == ip && it.active == true && it.openVpn == true }
            ?.ovpConfig
    }

    /**
     * Persists ovpConfig for [ip] into the local DB.
     */
    suspend fun cacheOpenVpnConfig(ip: String, config: String) {
        // Fetching and caching are separate, so a caller pairs fetchOpenVpnConfig with this method
        // to store the config.
        serversDao.updateOpenVpnConfig(ip, config)
    }

    fun getUserFlow(): Flow<UserDb?> {
        return userDao.getUser()
    }

    suspend fun getFirstUser(): UserDb? {
        return userDao.getFirstUser()
    }

    suspend fun dropServers() {
        serversDao.dropServers()
    }

    suspend fun getLastConnectionServer(): ServersDb? {
       return serversDao.getLastConnectionServer()
    }

}
