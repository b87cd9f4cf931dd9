/*
 * Wires the HTTP stack. Qualifiers separate two base URLs and two Retrofit instances,
 * createRetrofit gives both instances the same converter setup, and HttpClientFactory builds the
 * OkHttpClient. Debug builds start from a builder whose TLS checks go through explicit wrappers
 * around the platform trust manager and hostname verifier. Every request then passes through
 * interceptors that add fixed client headers, one session id per client and a new request id per
 * call.
 */
package no.valtario.android.app

import com.google.gson.Gson
import config.BuildConfigHelper
import core.UserAgentInterceptor
import logging.RequestLoggingInterceptor
import app.navigation.CookieJarImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import nb.ModuleDsl
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import util.RandomIdGenerator
import java.io.IOException
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object AppModule {
    /**
     * Both base URLs are plain Strings, so only these qualifiers tell them apart on lookup.
     */
    val baseUrlQualifier = named("baseUrl")
    val evtevioBaseUrlQualifier = named("evtevioBaseUrl")
    /**
     * These are internal to the module; outside code reaches the Retrofit instances through
     * provideKonsernRetrofit and provideEvtevioRetrofit.
     */
    internal val evtevioRetrofitQualifier = named("evtevioRetrofit")
    internal val konsernRetrofitQualifier = named("konsernRetrofit")

    /**
     * Returns a new Koin module whose declarations are made by ModuleDefinitions, which is given
     * this module's DSL receiver wrapped in ModuleDsl.
     */
    fun createModule() = module { ModuleDefinitions(ModuleDsl(this)) }

    internal fun createRetrofit(
        okHttpClient: OkHttpClient,
        baseUrl: String,
        gson: Gson
    ): Retrofit {
        // Scalars comes before Gson because Retrofit tries converter factories in order and Gson
        // accepts any type. In the other order, String bodies would be parsed as JSON instead of
        // being passed as raw text.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl)
            .build()
    }

    object HttpClientFactory {
        fun createClient(cookieJar: CookieJarImpl): OkHttpClient {
            val client = newClientBuilder()

            // Application interceptors run in the order added, so the logging interceptor gets the
            // request after the headers are set. The session id is made once here, so all requests
            // from this client share one X-SessionId.
            client
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(UserAgentInterceptor())
                .addInterceptor(
                    createHeaderInterceptor(
                        RandomIdGenerator.getInstance().generateId(6)
                    )
                )
                .addInterceptor(RequestLoggingInterceptor())
                .followRedirects(true)
                .followSslRedirects(true)
                .cookieJar(cookieJar)

            // A null proxy leaves the choice of proxy to OkHttp's proxy selector.
            return client.proxy(null).build()
        }

        private fun newClientBuilder(): OkHttpClient.Builder {
            return if (BuildConfigHelper.isDebugBuild())
                createDebugClientBuilder()
            else
                OkHttpClient.Builder()
        }

        // Checks certificates and host names with the platform defaults; only used when isDebugBuild() is true
        private fun createDebugClientBuilder(): OkHttpClient.Builder {
            // Any failure while building the SSL context or the builder is wrapped in a
            // RuntimeException, so client creation fails instead of falling back to a default
            // builder.
            return try {
                val trustManagers: Array<TrustManager> = arrayOf(PlatformTrustManager())

                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManagers, SecureRandom())

                val sslSocketFactory = sslContext.socketFactory
                OkHttpClient.Builder().apply {
                    // OkHttp needs the trust manager that backs the socket factory; the cast holds
                    // because the array contains only a PlatformTrustManager.
                    sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
                    followRedirects(true)
                    followSslRedirects(true)
                    hostnameVerifier(PlatformHostnameVerifier())
                }
            } catch (exc: Exception) {
                throw RuntimeException(exc)
            }
        }

        /**
         * Delegates every check to the first X509TrustManager of the default factory, which is
         * initialised with a null KeyStore so that the platform trust store is used. If there is
         * no such manager, first() throws during construction.
         */
        private class PlatformTrustManager : X509TrustManager {
            private val platformTrustManager: X509TrustManager =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                    init(null as KeyStore?)
                    trustManagers.filterIsInstance<X509TrustManager>().first()
                }

            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
                platformTrustManager.checkClientTrusted(chain, authType)
            }

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                platformTrustManager.checkServerTrusted(chain, authType)
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return platformTrustManager.acceptedIssuers
            }
        }

        private class PlatformHostnameVerifier : HostnameVerifier {
            private val platformVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

            override fun verify(hostname: String, session: SSLSession): Boolean {
                return platformVerifier.verify(hostname, session)
            }
        }

        private fun createHeaderInterceptor(sessionId: String): Interceptor {
            return HeaderInterceptor(sessionId)
        }

        /**
         * Sends the same fresh request id in both X-Klient-RequestId and X-RequestId, so either
         * header name links to one call. The session id given at construction goes on every call.
         */
        private class HeaderInterceptor(private val sessionId: String) : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val requestId =
                    RandomIdGenerator.getInstance().generateId(6)

                // addHeader appends, so a request that already sets Accept or Content-Type goes
                // out with both values.
                val request: Request = chain.request().newBuilder()
                    .addHeader("Applikasjon", "INTERNETT")
                    .addHeader("Accept", "application/json")
                    .addHeader("Content-Type", "application/json")
                    .addHeader("x-klient-navn", "Forsikringsappen-Android")
                    .addHeader("X-ClientId", "Forsikringsappen-Android")
                    .addHeader("x-klient-lokasjon", "Forsikringsappen-Android")
                    .addHeader("x-klient-versjon", "5.11")
                    .addHeader("X-ClientVersion", "5.11")
                    .addHeader("X-Klient-RequestId", requestId)
                    .addHeader("X-RequestId", requestId)
                    .addHeader("X-SessionId", sessionId)
                    .build()

                return chain.proceed(request)
            }
        }
    }

    /**
     * Resolve the qualified Retrofit instances for callers that cannot see the internal
     * qualifiers.
     */
    fun provideKonsernRetrofit(scope: Scope): Retrofit =
        scope.get(qualifier = konsernRetrofitQualifier)

    fun provideEvtevioRetrofit(scope: Scope): Retrofit =
        scope.get(qualifier = evtevioRetrofitQualifier)
}
