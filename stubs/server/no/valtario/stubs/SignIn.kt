// Stand-in for the BankID OpenID Connect provider (the sign-in service): the discovery document, the
// authorization endpoint (answers at once with a code on the app's redirect URI, as after a BankID sign-in),
// the token endpoint (authorization_code and refresh_token grants, client_secret_post) and revoke.
// The access tokens it issues are the ones StandInServer accepts.
package no.valtario.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import no.valtario.android.BuildConfig
import no.valtario.stubs.StandInServer.json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

object SignIn {
    private const val OAUTH = "mga/sps/oauth/oauth20/"
    private val codes = mutableMapOf<String, String>() // code -> redirect_uri
    val refreshTokens = mutableSetOf<String>()

    fun reset() {
        codes.clear()
        refreshTokens.clear()
    }

    fun handle(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl!!
        return when (url.encodedPath) {
            "/.well-known/openid-configuration" -> json(discovery())
            "/${OAUTH}authorize" -> authorize(url.queryParameter("redirect_uri")!!, url.queryParameter("state"))
            "/${OAUTH}token" -> token(StandInServer.form(request))
            "/${OAUTH}revoke" -> revoke(StandInServer.form(request))
            else -> null
        }
    }

    private fun discovery() = JsonObject().apply {
        val base = BuildConfig.API_BASE_URL
        addProperty("issuer", base.toHttpUrl().resolve(OAUTH)!!.toString())
        addProperty("authorization_endpoint", base + OAUTH + "authorize")
        addProperty("token_endpoint", base + OAUTH + "token")
        addProperty("revocation_endpoint", base + OAUTH + "revoke")
        addProperty("jwks_uri", base + OAUTH + "jwks")
        add("response_types_supported", JsonArray().apply { add("code") })
        add("subject_types_supported", JsonArray().apply { add("public") })
        add("id_token_signing_alg_values_supported", JsonArray().apply { add("RS256") })
        add("token_endpoint_auth_methods_supported", JsonArray().apply { add("client_secret_post") })
    }

    /**
     * Unlike OpenID Connect, client_id, response_type and scope go unchecked, and any redirect_uri
     * gets a code.
     */
    private fun authorize(redirectUri: String, state: String?): MockResponse {
        val code = UUID.randomUUID().toString()
        codes[code] = redirectUri
        val location = "$redirectUri?code=$code" + (state?.let { "&state=$it" } ?: "")
        return MockResponse().setResponseCode(302).setHeader("Location", location)
    }

    private fun token(form: Map<String, String>): MockResponse {
        if (form["client_id"] != BuildConfig.OPENID_CLIENT_ID || form["client_secret"] != BuildConfig.OPENID_CLIENT_SECRET)
            return json(401, """{"error":"invalid_client"}""")
        // Codes are single-use, but redirect_uri need only be present, not match the one given to
        // authorize.
        val granted = when (form["grant_type"]) {
            "authorization_code" -> codes.remove(form["code"]) != null && form["redirect_uri"] != null
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])
            else -> return json(400, """{"error":"unsupported_grant_type"}""")
        }
        if (!granted) return json(400, """{"error":"invalid_grant"}""")
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        StandInServer.tokens += access
        refreshTokens += refresh
        // There is no id_token, which OpenID Connect requires here, and the access token does not
        // lapse after expires_in.
        return json(JsonObject().apply {
            addProperty("access_token", access)
            addProperty("token_type", "Bearer")
            addProperty("expires_in", 3600)
            addProperty("refresh_token", refresh)
            addProperty("scope", "openid offline_access")
        })
    }

    private fun revoke(form: Map<String, String>): MockResponse {
        if (form["client_id"] != BuildConfig.OPENID_CLIENT_ID || form["client_secret"] != BuildConfig.OPENID_CLIENT_SECRET)
            return json(401, """{"error":"invalid_client"}""")
        StandInServer.tokens -= form["token"]!!
        refreshTokens -= form["token"]!!
        return MockResponse().setResponseCode(200)
    }
}
