/*
 * Logs each HTTP call at debug level as a request line and a result line carrying method, status
 * code and elapsed milliseconds, with credential-like query values masked first. Both lines reuse
 * the same masked URL string. On failure only the exception's class name is logged, and the
 * exception is then rethrown.
 */
package org.alrenia.foxyvpn.di

import android.util.Log
import javax.inject.Inject
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class NetworkLoggingInterceptor @Inject constructor() : Interceptor {

    private companion object {
        const val TAG = "NetworkLogger"
        /**
         * Written in place of each sensitive query parameter's value.
         */
        const val REDACTED = "██"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val sanitizedUrl = redactSensitiveQueryParameters(request.url)

        // Timing starts before proceed, so the elapsed time covers the network round trip and
        // every interceptor further down the chain.
        val startTimeNanos = System.nanoTime()
        Log.d(TAG, "--> ${request.method} $sanitizedUrl")

        try {
            val response = chain.proceed(request)

            val tookMs = (System.nanoTime() - startTimeNanos) / 1_000_000
            Log.d(TAG, "<-- ${response.code} ${request.method} $sanitizedUrl (${tookMs}ms)")

            return response
        } catch (e: Exception) {
            val tookMs = (System.nanoTime() - startTimeNanos) / 1_000_000

            Log.d(TAG, "<-- HTTP FAILED ${request.method} $sanitizedUrl (${tookMs}ms): ${e.javaClass.simpleName}")

            // Rethrowing leaves the failure unchanged for OkHttp and Retrofit, so this interceptor
            // only observes errors.
            throw e
        }
    }

    /**
     * Redacts the values of known sensitive query parameters in a URL.
     * Example: "https://api.example?token=my_secret&id=123" becomes "https://api.example?token=██&id=123"
     *
     * @param url The original HttpUrl object.
     * @return A new URL string with sensitive parameters redacted.
     */
    private fun redactSensitiveQueryParameters(url: HttpUrl): String {
        // A URL without a query string is returned as is, skipping the builder.
        if (url.querySize == 0) {
            return url.toString()
        }

        val newUrlBuilder = url.newBuilder()

        // setQueryParameter replaces all values of that name with one masked value, so
        // ?token=a&token=b is logged as ?token=██.
        url.queryParameterNames.forEach { name ->
            if (isSensitive(name)) {
                newUrlBuilder.setQueryParameter(name, REDACTED)
            }
        }

        return newUrlBuilder.build().toString()
    }

    /**
     * Helper to check if a query parameter name is in a known list of sensitive keys.
     */
    private fun isSensitive(name: String): Boolean {
        // Matching is exact apart from case: ?Token=x is masked, but ?access_token=x is not.
        return name.equals("password", ignoreCase = true) ||
                name.equals("pass", ignoreCase = true) ||
                name.equals("pwd", ignoreCase = true) ||
                name.equals("username", ignoreCase = true) ||
                name.equals("user", ignoreCase = true) ||
                name.equals("login", ignoreCase = true) ||
                name.equals("email", ignoreCase = true) ||
                name.equals("token", ignoreCase = true) ||
                name.equals("auth", ignoreCase = true) ||
                name.equals("authorization", ignoreCase = true) ||
                name.equals("key", ignoreCase = true) ||
                name.equals("secret", ignoreCase = true)
    }
}
