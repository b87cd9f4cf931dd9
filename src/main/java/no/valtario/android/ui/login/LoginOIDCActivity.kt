/*
 * Drives an OpenID Connect login. The login button calls startOpenIdLogin, which shows the loader
 * and asks the authorization service to begin authorization. The result comes back through
 * onActivityResult under REQUEST_AUTH_CODE: an error goes to handleAuthorizationException, and
 * otherwise the token exchange runs on the IO dispatcher and success opens the PIN setup screen.
 * Failures hide the loader and emit an error popup whose action retries the login. The loader and
 * popup flows are shared with the composed screen.
 */
package no.valtario.android.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import logging.Logger
import theme.AppTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import login.ErrorPopupDetails
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import no.valtario.android.R
import oauth.OpenIDAuthorizationService
import org.koin.android.ext.android.inject
import session.SessionStore

class LoginOIDCActivity : ComponentActivity() {

    internal val authorizationService: OpenIDAuthorizationService by inject()

    internal val sessionStore: SessionStore by inject()

    /**
     * These flows have no replay or buffer, so each emit waits for the current collectors, and a
     * value emitted while none collect is dropped.
     */
    internal val loaderFlow = MutableSharedFlow<Boolean>()
    internal val errorPopupFlow = MutableSharedFlow<ErrorPopupDetails?>()

    companion object {
        // onActivityResult matches this code to recognise the authorization result.
        const val REQUEST_AUTH_CODE = 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lifecycle events are forwarded to the session store.
        sessionStore.onCreated()

        setContent {
            AppTheme(InsetsContent(this))
        }
    }

    override fun onResume() {
        super.onResume()

        sessionStore.onResumed()
    }

    internal fun startOpenIdLogin() {
        showLoader()

        lifecycleScope.launch {
            try {
                // Only failures while starting authorization are caught here; the authorization
                // result itself arrives later in onActivityResult.
                authorizationService.initialAuthorization(this@LoginOIDCActivity)

            } catch (e: Exception) {
                Logger.logError(e)

                withContext(Dispatchers.Main, ShowLoginErrorCoroutine(this@LoginOIDCActivity))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Results with another request code or with no intent data are ignored.
        if (requestCode == REQUEST_AUTH_CODE && intent != null) {
            val authorizationResponse = AuthorizationResponse.fromIntent(intent)
            val authorizationException = AuthorizationException.fromIntent(intent)

            // The exception is checked first, and the response is used only when no exception came
            // back.
            if (authorizationException != null) {
                handleAuthorizationException(authorizationException)
            } else {
                // The token exchange runs on the IO dispatcher, and all UI work after it switches
                // back to Main.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        authorizationService.performTokenExchange(authorizationResponse)

                        withContext(Dispatchers.Main) {
                            // Token exchange succeeded
                            startActivity(Intent(this@LoginOIDCActivity, SetPinCodeActivity::class.java))
                            // This also finishes the activities below this one in the task, so
                            // going back does not return to login.
                            finishAffinity()
                        }
                    } catch (e: Throwable) {
                        withContext(Dispatchers.Main) {
                            hideLoader()

                            Logger.logError(e)

                            val title = getString(R.string.login_error_popup_title)
                            val description = getString(R.string.login_error_popup_description)
                            val actionButtonLabel = getString(R.string.error_popup_action_try_again)

                            // The popup's action calls startOpenIdLogin again, restarting the
                            // whole flow.
                            errorPopupFlow.emit(
                                ErrorPopupDetails(
                                    title,
                                    description,
                                    actionButtonLabel,
                                ) { startOpenIdLogin() }
                            )
                        }
                    }
                }
            }
        }
    }

    private fun handleAuthorizationException(authorizationException: AuthorizationException) {
        hideLoader()

        // A user cancellation only logs a message, with the loader already hidden and no popup
        // shown.
        if (authorizationException.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code) {
            Logger.logMessage("User cancelled authorization via OpenID Connect")

        } else {
            Logger.logError(authorizationException)

            // emit suspends, so it runs in a coroutine tied to this activity's lifecycle.
            lifecycleScope.launch {
                val title = getString(R.string.login_error_popup_title)
                val description = getString(R.string.login_error_popup_description)
                val actionButtonLabel = getString(R.string.error_popup_action_try_again)

                errorPopupFlow.emit(
                    ErrorPopupDetails(
                        title,
                        description,
                        actionButtonLabel,
                    ) { startOpenIdLogin() }
                )
            }
        }
    }

    internal fun hideLoader() {
        // Loader updates are launched on Main so that callers need not be in a coroutine.
        lifecycleScope.launch(Dispatchers.Main) {
            loaderFlow.emit(false)
        }
    }

    private fun showLoader() {
        lifecycleScope.launch(Dispatchers.Main) {
            loaderFlow.emit(true)
        }
    }
}
