/*
 * Holds one VPN state log entry, with optional OpenVPN details and a timestamp taken at
 * construction unless one is given.
 */
package com.braralix.core.loger.model

import com.google.firebase.Timestamp

data class LogsState(
    val state: String?,
    val type: String,
    val connectCount: Int,
    val uuidOpenVpn: String? = null,
    val messageOpenVpn: String? = null,
    val levelOpenVpn: String? = null,
    val time: Timestamp = Timestamp.now()
)
