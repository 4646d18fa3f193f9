package org.alrenia.foxyvpn.base.extensions

import android.content.Context
import com.braralix.content.ContentUtils
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.data.db.model.ServersDb
import org.alrenia.foxyvpn.data.network.model.LoginAndServersModelDtoItem
import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel

/**
 * id stays 0 so the database assigns one; ovpnFile becomes the cached OpenVPN config.
 */
fun LoginAndServersModelDtoItem.toDbModel() = ServersDb(
    userName = username,
    password = password,
    hostname = hostname,
    ip = ip ?: ipaddress ?: "",
    sslPort = ssl_port,
    socks5Port = socks5_port,
    port = null,
    countryCode = country_code,
    country = country,
    city = city,
    active = active,
    ovpConfig = ovpnFile,
    hasPPTP = hasPPTP,
    ikev2 = ikev2,
    sharedSecret = shared_secret,
    openVpn = openvpn
)

/**
 * A country code without a flag drawable falls back to the placeholder flag.
 */
fun ServersDb.toModel(context: Context) = VpnServerModel(
    ip = ip,
    country = country ?: "",
    city = city ?: "",
    serverName = hostname ?: "",
    countryImage = countryCode?.let { ContentUtils.countryManager.getResIdFlagByCode(context, it) }
        ?: R.drawable.ic_test_flag,
    openVpnProtocol = openVpn == true,
    ikev2Protocol = ikev2 == true
)
