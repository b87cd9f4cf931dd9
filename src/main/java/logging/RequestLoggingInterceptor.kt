/*
 * Logs the method and URL, passes the request down the chain, then logs the status and elapsed
 * time and returns the response untouched.
 */
package logging

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request and the answer's status and time. */
class RequestLoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        Logger.debug("➡️ ${request.method} ${request.url}")
        val response = chain.proceed(request)
        // Integer division truncates, so 12,345,678 ns logs as 12 ms.
        Logger.debug("⬅️ ${response.code} ${request.url} (${(System.nanoTime() - start) / 1_000_000} ms)")
        return response
    }
}
