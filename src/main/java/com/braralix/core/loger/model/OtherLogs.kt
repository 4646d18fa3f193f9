/*
 * Holds an optional log message and connect count, timestamped at creation unless given.
 */
package com.braralix.core.loger.model

import com.google.firebase.Timestamp

data class OtherLogs(
    val msg: String? = null,
    val connectCount: Int? = null,
    val time: Timestamp = Timestamp.now()
)
