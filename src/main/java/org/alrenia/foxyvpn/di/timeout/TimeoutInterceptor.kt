package org.alrenia.foxyvpn.di.timeout

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

class TimeoutInterceptor @Inject constructor()
  : Interceptor {

  companion object {
    private const val DEFAULT_TIMEOUT_SECONDS = 30
  }

  override fun intercept(
    chain: Interceptor.Chain
  ): Response {
    val request = chain.request()

    // The Timeout is read from the API method that Retrofit tags the request with. A method
    // without it gets the default.
    val timeoutAnnotation = request.tag(Invocation::class.java)?.method()?.getAnnotation(Timeout::class.java)

    // A method with no Timeout gets 30 seconds.
    val timeout = timeoutAnnotation?.value ?: DEFAULT_TIMEOUT_SECONDS

    // All three timeouts use the same number of seconds; the call goes on down this chain.
    return chain
      .withReadTimeout(timeout, TimeUnit.SECONDS)
      .withWriteTimeout(timeout, TimeUnit.SECONDS)
      .withConnectTimeout(timeout, TimeUnit.SECONDS)
      .proceed(request)
  }
}
