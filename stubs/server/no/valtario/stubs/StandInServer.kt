// Stand-in for the app's servers (the 'konsern' REST API, the 'evtevio' pension API and the BankID
// OpenID Connect provider), all on one MockWebServer at the address of BuildConfig.API_BASE_URL (pom.xml's
// buildconfig.* properties; https://localhost:8080/).
//
// Contract for the parts:
// - `state` is the in-memory data: seed.json (stubs/server/seed.json, read from the working directory)
//   parsed into a Gson JsonObject, read afresh at each start(). Each part gets its own top-level key:
//   KonsernApi gets state["konsern"], EvtevioApi gets state["evtevio"]. Read and write that JsonObject
//   in place; later reads see the writes until the server stops.
// - Requests reach a part only with a known `Authorization: Bearer <token>` (issued by SignIn); others get 401,
//   but for the open paths (.../open/...), which need none.
// - A part answers with a MockResponse (json(...) helps) or null for "not mine" (the server then answers 404).
// - A request body is read with body(request) / form(request) (they read a copy, so each part may read it).
// - Addresses come from the build's settings, never written here: the server listens on the port of
//   BuildConfig.API_BASE_URL; HAL links point back with BuildConfig.EVTEVIO_BASE_URL + "poliser/...".
package no.valtario.stubs

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import java.net.URLDecoder
import java.net.InetAddress
import no.valtario.android.BuildConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

object StandInServer {
    lateinit var state: JsonObject
    val tokens = mutableSetOf<String>()
    /** The requests served since start(), each as "METHOD path body". */
    val received = mutableListOf<String>()
    private var server: MockWebServer? = null

    // It speaks https, as the real servers do (AppAuth connects to nothing else), with a certificate for the
    // host of the build's URLs that this JVM's default trust store and HttpsURLConnection then trust.
    private val certificate by lazy {
        HeldCertificate.Builder().addSubjectAlternativeName(BuildConfig.API_BASE_URL.toHttpUrl().host).build().also { trust(it) }
    }

    private fun trust(certificate: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("stand-in", certificate.certificate) }
        val file = File("target/stand-in-truststore.p12").apply { outputStream().use { store.store(it, "stand-in".toCharArray()) } }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        HttpsURLConnection.setDefaultSSLSocketFactory(
            HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory())
    }

    fun start() {
        state = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        tokens.clear()
        received.clear()
        SignIn.reset()
        KonsernApi.reset()
        server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = route(request)
            }
            useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
            start(InetAddress.getByName(BuildConfig.API_BASE_URL.toHttpUrl().host), BuildConfig.API_BASE_URL.toHttpUrl().port)
        }
    }

    fun stop() {
        server?.shutdown()
        server = null
    }

    private fun route(request: RecordedRequest): MockResponse {
        synchronized(received) { received += "${request.method} ${request.path} ${body(request)}" }
        SignIn.handle(request)?.let { return it }
        val header = request.getHeader("Authorization")
        // This 401 carries no WWW-Authenticate header, which HTTP requires of every 401 answer.
        if ("/open/" !in request.path!! && (header == null || header.removePrefix("Bearer ") !in tokens)) return json(401, """{"error":"unauthorized"}""")
        val answer = if (request.path!!.startsWith(BuildConfig.EVTEVIO_BASE_URL.toHttpUrl().encodedPath)) EvtevioApi.handle(request, state.getAsJsonObject("evtevio"))
        else KonsernApi.handle(request, state.getAsJsonObject("konsern"))
        return answer ?: json(404, """{"error":"not found"}""")
    }

    fun json(code: Int, body: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    fun body(request: RecordedRequest) = request.body.clone().readUtf8()

    fun form(request: RecordedRequest): Map<String, String> = body(request).split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    fun json(body: JsonElement) = json(200, body.toString())
}
