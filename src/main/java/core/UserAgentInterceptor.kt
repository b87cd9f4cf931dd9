package core

import no.valtario.android.app.ValtarioApp
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's User-Agent with every request. */
class UserAgentInterceptor : Interceptor {
    /**
     * header() replaces any User-Agent already on the request, including OkHttp's default.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", ValtarioApp.userAgent).build())
}
