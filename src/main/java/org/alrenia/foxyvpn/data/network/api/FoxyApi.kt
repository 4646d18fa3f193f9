/*
 * Declares Retrofit suspend calls that POST a RequestModelDto as JSON to the account endpoints.
 * Each call returns the raw Response, so callers must check for success and for a possibly null
 * body themselves.
 */
package org.alrenia.foxyvpn.data.network.api

import org.alrenia.foxyvpn.data.network.NetworkConst
import org.alrenia.foxyvpn.data.network.model.DeleteAccModelDto
import org.alrenia.foxyvpn.data.network.model.LoginAndServersModelDto
import org.alrenia.foxyvpn.data.network.model.RequestModelDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FoxyApi {

    /**
     * Both calls send the same request model; only the path and the response type differ.
     */
    @POST(NetworkConst.LOGIN_AND_SERVER)
    suspend fun getLoginAndServer(
        @Header("Content-Type") contentType: String = "application/json",
        @Body body: RequestModelDto,
    ): Response<LoginAndServersModelDto>

    /**
     * The default Content-Type lets callers pass just the body by name.
     */
    @POST(NetworkConst.DELETE_ACCOUNT)
    suspend fun deleteAccount(
        @Header("Content-Type") contentType: String = "application/json",
        @Body body: RequestModelDto,
    ): Response<DeleteAccModelDto>

}
