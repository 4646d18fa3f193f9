/*
 * One entry of the login response, combining server location, protocol flags and credentials, with
 * every field nullable.
 */
package org.alrenia.foxyvpn.data.network.model

/**
 * hasPPTP is typed String, unlike the Boolean ikev2 and openvpn flags.
 */
data class LoginAndServersModelDtoItem(
    val active: Boolean?,
    val city: String?,
    val country: String?,
    val country_code: String?,
    val hasPPTP: String?,
    val hostname: String?,
    val ikev2: Boolean?,
    val ip: String?,
    val ipaddress: String?,
    val openvpn: Boolean?,
    val ovpnFile: String?,
    val password: String?,
    val shared_secret: String?,
    val socks5_port: Int?,
    val ssl_port: Int?,
    val username: String?
)
