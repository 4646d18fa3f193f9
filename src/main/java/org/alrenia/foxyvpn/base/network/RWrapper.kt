package org.alrenia.foxyvpn.base.network

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

/**
 * Turns a Retrofit call into Success with its body, or Error with a message for a failed
 * response, an empty body or a call that threw.
 */
class RWrapper {

    suspend fun <T> checkResponse(call: suspend () -> Response<T>): ResultWrap<T> {
        return try {
            val response = call()
            val body = response.body()
            // A successful response with no body still counts as an Error. For example, a 204
            // yields an Error whose message starts with "204".
            if (response.isSuccessful && body != null) ResultWrap.Success(body)
            else ResultWrap.Error("${response.code()} ${response.message()}")
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops; otherwise the catch
            // below would turn it into an Error.
            throw e
        } catch (e: Exception) {
            // An exception without a message reports its simple class name instead.
            ResultWrap.Error(e.message ?: e.javaClass.simpleName)
        }
    }

    sealed class ResultWrap<out T> {
        data class Success<out T>(val data: T) : ResultWrap<T>()
        data class Error(val message: String) : ResultWrap<Nothing>()
    }
}
