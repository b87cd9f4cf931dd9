/*
 * Shared helpers for the Robolectric tests. signIn registers a token with StandInServer and puts
 * an AuthState holding it as a Bearer access token into the AuthStateStore from the global Koin
 * graph, so Koin must already be running. await drains the main looper and polls a block until the
 * block returns non-null, and fails after ten seconds.
 */
package no.valtario.android

import android.net.Uri
import android.os.Looper
import app.pension.AuthStateStore
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import no.valtario.stubs.StandInServer
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Stores a token the stand-in accepts as the app's login. */
fun signIn(token: String = "test-token") {
    StandInServer.tokens += token
    val config = AuthorizationServiceConfiguration(Uri.parse(BuildConfig.API_BASE_URL + "authorize"), Uri.parse(BuildConfig.API_BASE_URL + "token"))
    // TokenResponse.Builder needs a TokenRequest, so one is built here with a refresh_token grant
    // and the fixed refresh token "r"; the app never sends it.
    val request = TokenRequest.Builder(config, "valtario").setGrantType("refresh_token").setRefreshToken("r").build()
    GlobalContext.get().get<AuthStateStore>().authState = AuthState().apply {
        update(TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(token).build(), null)
    }
}

/** Runs the main looper (the app's coroutines end there) until [block] gives a value. */
fun <T : Any> await(block: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        block()?.let { return it }
        // Once ten seconds have passed after a null result, check throws
        // IllegalStateException("timed out"). The block is still called once more after the last
        // idle, so a value that arrives late is returned.
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}
