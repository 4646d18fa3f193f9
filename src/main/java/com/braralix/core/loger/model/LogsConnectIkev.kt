/*
 * IKEv2 connection record for Firestore; @get:Exclude keeps password out of the written document,
 * and time defaults to construction.
 */
package com.braralix.core.loger.model

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude

data class LogsConnectIkev(
    val type: String = "IKEv2",
    val connectCount: Int,
    val ip: String? = null,
    val name: String? = null,
    val remoteId: String? = null,
    val userName: String? = null,
    @get:Exclude val password: String? = null,
    val time: Timestamp = Timestamp.now()
)
