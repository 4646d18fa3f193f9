package org.alrenia.foxyvpn.di.timeout

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class TimeoutInterceptor @Inject constructor()
  : Interceptor {

  companion object {
    private const val DEFAULT_TIMEOUT_SECONDS = 30
  }

  override fun intercept(
    chain: Interceptor.Chain
  ): Response {
    val request = chain.request()

    // The Timeout is read from the request's tags. A request without that tag gets the default.
    val timeoutAnnotation = request.tag(Timeout::class.java)

    // A request with no tag gets 30 seconds.
    val timeout = timeoutAnnotation?.value ?: DEFAULT_TIMEOUT_SECONDS

    // All three timeouts use the same number of seconds.
    val updatedClient = OkHttpClient.Builder()
      .build()
      .newBuilder()
      .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
      .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
      .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
      .build()

    return updatedClient.newCall(request).execute()
  }
}
