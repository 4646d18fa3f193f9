/*
 * OpenVPN connection record for Firestore; @get:Exclude omits password from the written document,
 * and time defaults to construction.
 */
package com.braralix.core.loger.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude

data class LogsConnectOpenVpn(
    val type: String = "OpenVpn",
    val connectCount: Int,
    val config: String? = null,
    val login: String? = null,
    @get:Exclude val password: String? = null,
    val uuidConfig: String? = null,
    val time: Timestamp = Timestamp.now()
)
