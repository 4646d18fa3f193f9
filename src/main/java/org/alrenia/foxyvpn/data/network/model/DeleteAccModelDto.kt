/*
 * Response of the delete-account call, carrying only an integer status.
 */
package org.alrenia.foxyvpn.data.network.model

data class DeleteAccModelDto(
    val status: Int
) {}
