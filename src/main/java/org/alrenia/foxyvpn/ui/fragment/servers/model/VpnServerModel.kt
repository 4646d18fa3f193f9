package org.alrenia.foxyvpn.ui.fragment.servers.model

/**
 * A stored server as the screens show it; countryImage is a drawable id.
 */
data class VpnServerModel(
    val ip: String,
    val country: String,
    val city: String,
    val serverName: String,
    val countryImage: Int,
    val openVpnProtocol: Boolean,
    val ikev2Protocol: Boolean
)
