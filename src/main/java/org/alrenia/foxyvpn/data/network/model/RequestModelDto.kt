package org.alrenia.foxyvpn.data.network.model

/**
 * Credentials sent as the JSON body of both account-service calls.
 */
data class RequestModelDto(
    val name: String,
    val pass: String
)
