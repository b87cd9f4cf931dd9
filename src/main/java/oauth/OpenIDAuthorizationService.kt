/*
 * Runs an OpenID Connect login with AppAuth and then supplies access tokens for API calls.
 * initialAuthorization fetches the discovery document and opens the browser login. The
 * AuthorizationResponse delivered to the activity for REQUEST_AUTH_CODE must then be passed to
 * performTokenExchange, which trades the code for tokens and saves the AuthState in
 * authStateStore. provideAuthorizationHeader reads that stored state, refreshing it under a mutex
 * when it is stale, and revokeToken hands revocation to OauthRepository.
 */
package oauth

import android.app.Activity
import android.content.Context
import android.net.Uri
import net.openid.appauth.ClientSecretPost
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.BuildConfigHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import no.valtario.android.api.oauth.OauthRepository
import no.valtario.android.oidc.NotAuthorizedException
import no.valtario.android.ui.login.LoginOIDCActivity
import relogin.ReloginRequest
import session.InvalidGrantHandler
import app.pension.AuthStateStore

class OpenIDAuthorizationService(
    private val context: Context,
    private val authStateStore: AuthStateStore,
    private val oauthRepository: OauthRepository,
) {

    /**
     * Assigned from discovery on each initialAuthorization call and read only there, right after
     * the assignment, so no other method depends on it being initialized.
     */
    private lateinit var serviceConfig: AuthorizationServiceConfiguration
    /**
     * Serializes token refreshes so that callers arriving together send one refresh request
     * between them instead of one each with the same refresh token.
     */
    private val mutex = Mutex()

    /**
     * Each call builds a fresh AuthorizationService that the caller must dispose: the exchange
     * callback and provideAuthorizationHeader do this themselves, while initialAuthorization hands
     * its instance back to the caller.
     */
    private fun createAuthorizationService(): AuthorizationService {
        return AuthorizationService(context)
    }

    /**
     * Turns AppAuth's callback-based discovery fetch into a suspend call, and every callback
     * branch resumes the continuation exactly once.
     */
    private suspend fun fetchServiceConfiguration(): AuthorizationServiceConfiguration =
        suspendCoroutine { continuation ->
            AuthorizationServiceConfiguration.fetchFromUrl(
                Uri.parse(BuildConfigHelper.openIdConfiguration),
                object : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
                    override fun onFetchConfigurationCompleted(
                        retrievedConfig: AuthorizationServiceConfiguration?,
                        ex: AuthorizationException?,
                    ) {
                        // A retrieved configuration wins even if an exception is also present;
                        // when both are null, the caller gets an IllegalStateException instead of
                        // hanging.
                        when {
                            retrievedConfig != null -> continuation.resume(retrievedConfig)
                            ex != null -> continuation.resumeWithException(ex)
                            else -> continuation.resumeWithException(
                                IllegalStateException(
                                    "Something went wrong when fetching OpenID discovery document"
                                )
                            )
                        }
                    }
                }
            )
        }

    /**
     * Suspends only for discovery and does not wait for the login to finish, because the result
     * comes back through the activity's result callback.
     */
    suspend fun initialAuthorization(activity: Activity): AuthorizationService {
        val authorizationService = createAuthorizationService()

        // The error is logged and rethrown, so on a discovery failure no login screen is opened.
        try {
            serviceConfig = fetchServiceConfiguration()
        } catch (e: Exception) {
            Logger.error(e, "Failed to fetch service configuration from OpenID service discovery")
            throw e
        }

        // The prompt "login" and a max_age of 5 seconds ask the provider to re-authenticate
        // instead of reusing an older session, and offline_access requests the refresh token that
        // provideAuthorizationHeader later depends on.
        val authorizationRequest = AuthorizationRequest
            .Builder(
                serviceConfig,
                BuildConfigHelper.openIdClientId,
                "code",
                Uri.parse("exampleapp://auth_redir")
            )
            .setScope("openid offline_access")
            .setPrompt("login")
            .setAdditionalParameters(mapOf("max_age" to "5"))
            .build()

        activity.startActivityForResult(
            authorizationService.getAuthorizationRequestIntent(authorizationRequest),
            LoginOIDCActivity.REQUEST_AUTH_CODE
        )

        return authorizationService
    }

    /**
     * The response must be non-null, because it is dereferenced with !! when the exchange request
     * is built.
     */
    suspend fun performTokenExchange(authorizationResponse: AuthorizationResponse?) {
        // Seeding the state with the authorization response lets the later token update produce a
        // complete AuthState linked to this login.
        val authState = AuthState().apply {
            update(authorizationResponse, null)
        }
        val authorizationService = createAuthorizationService()
        suspendCoroutine<Unit> { continuation ->
            authorizationService.performTokenRequest(
                authorizationResponse!!.createTokenExchangeRequest(),
                ClientSecretPost(BuildConfigHelper.openIdClientSecret),
                object : AuthorizationService.TokenResponseCallback {
                    override fun onTokenRequestCompleted(
                        tokenResponse: TokenResponse?,
                        ex: AuthorizationException?,
                    ) {
                        // Disposed first so the service is released on both the error and the
                        // success path.
                        authorizationService.dispose()
                        if (ex != null) {
                            Logger.error(ex)
                            // Wrapping in NotAuthorizedException gives callers a single exception
                            // type for a rejected exchange.
                            continuation.resumeWithException(NotAuthorizedException(ex))
                        } else {
                            authState.update(tokenResponse, ex)
                            // The state is saved before the logged-in flag is set, so the flag is
                            // never true without a saved state.
                            authStateStore.authState = authState
                            authStateStore.setBankIdLoggedIn(true)
                            continuation.resume(Unit)
                        }
                    }
                }
            )
        }
    }

    /**
     * Returns "" when not authorized and "Bearer <token>" otherwise. If a refresh fails, the
     * result is "Bearer " with an empty token rather than an exception.
     */
    suspend fun provideAuthorizationHeader(): String {
        if (!authStateStore.authState.isAuthorized) {
            return ""
        }

        // This fast path needs no lock while the stored token is still fresh.
        if (!authStateStore.authState.needsTokenRefresh) {
            return "Bearer ${authStateStore.authState.accessToken}"
        }

        val authorizationService = createAuthorizationService()

        var token: String? = ""

        mutex.withLock {
            // Another caller may have refreshed the token while this one waited for the lock.
            when {
                // The second check catches the case where another caller refreshed the token while
                // this one waited for the lock.
                !authStateStore.authState.needsTokenRefresh -> {
                    token = authStateStore.authState.accessToken
                }

                else -> {
                    token = try {
                        val clientAuth = ClientSecretPost(BuildConfigHelper.openIdClientSecret)

                        suspendCoroutine<String> { cont ->
                            try {
                                authorizationService.performTokenRequest(
                                    authStateStore.authState.createTokenRefreshRequest(),
                                    clientAuth,
                                    object : AuthorizationService.TokenResponseCallback {
                                        override fun onTokenRequestCompleted(
                                            response: TokenResponse?,
                                            ex: AuthorizationException?,
                                        ) {
                                            if (ex != null) {
                                                cont.resumeWithException(
                                                    NotAuthorizedException(
                                                        ex
                                                    )
                                                )
                                            } else {
                                                // The stored state is changed and then assigned
                                                // back, so the store is handed the updated object.
                                                val authState = authStateStore.authState
                                                authState.update(response, ex)
                                                authStateStore.authState = authState
                                                cont.resume(authState.accessToken!!)
                                            }
                                        }
                                    }
                                )
                            } catch (e: Exception) {
                                // Synchronous failures, such as being unable to build a refresh
                                // request, are passed to the same outer catch as callback errors.
                                cont.resumeWithException(e)
                            }
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // A relogin is requested only when the cause is an AuthorizationException
                        // whose error string is invalid_grant and whose code matches
                        // INVALID_GRANT. Any other failure is only recorded and logged.
                        if (e.cause != null && e.cause is AuthorizationException) {
                            val ae: AuthorizationException = e.cause as AuthorizationException
                            if (ae.error == "invalid_grant" && ae.code == AuthorizationException.TokenRequestErrors.INVALID_GRANT.code) {
                                InvalidGrantHandler.handle(
                                    ReloginRequest(authStateStore.authState.accessToken.toString())
                                )
                            }
                        }
                        Logger.warning(
                            e,
                            "Error occured during token refresh. User may need to relog."
                        )
                        ""
                    }
                }
            }
        }
        // Every path inside the lock catches its own exceptions, so this dispose runs after both a
        // successful and a failed refresh.
        authorizationService.dispose()

        // For example, a refreshed token "abc" gives "Bearer abc", and a failed refresh gives
        // "Bearer ".
        return "Bearer $token"
    }

    /**
     * Revocation goes through the repository using the client id and secret rather than through
     * AppAuth.
     */
    suspend fun revokeToken(token: String) {
        oauthRepository.revoke(
            BuildConfigHelper.openIdClientId,
            BuildConfigHelper.openIdClientSecret,
            token
        )
    }
}
