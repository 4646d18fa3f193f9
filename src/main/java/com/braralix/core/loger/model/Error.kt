/*
 * Error message paired with a Firestore Timestamp taken at construction by default.
 */
package com.braralix.core.loger.model

import com.google.firebase.Timestamp

data class Error(
    val msg: String,
    val time: Timestamp = Timestamp.now()
)
