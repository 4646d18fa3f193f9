/*
 * Endpoint paths, kept as compile-time constants so FoxyApi's annotations can use them.
 */
package org.alrenia.foxyvpn.data.network

object NetworkConst {
    const val LOGIN_AND_SERVER = "/webservices/get-accounts.php"
    const val DELETE_ACCOUNT = "/webservices/delete-accounts.php"
}
