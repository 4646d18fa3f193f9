package org.alrenia.foxyvpn.ui.fragment.servers.model

/**
 * Which server details the list shows, as the display switches say.
 */
data class EnabledSwitchModel(
    val showServerName: Boolean,
    val showServerCity: Boolean,
    val showServerIp: Boolean
)
