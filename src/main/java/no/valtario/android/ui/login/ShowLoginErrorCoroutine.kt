/*
 * Runs as a suspend function in a coroutine scope. It hides the login activity's loader, then
 * emits an error popup on its errorPopupFlow whose try-again action restarts the OpenID login.
 */
package no.valtario.android.ui.login

import kotlinx.coroutines.CoroutineScope
import login.ErrorPopupDetails
import no.valtario.android.R

class ShowLoginErrorCoroutine(private val activity: LoginOIDCActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.hideLoader()

        activity.errorPopupFlow.emit(
            ErrorPopupDetails(
                activity.getString(R.string.login_error_popup_title),
                activity.getString(R.string.login_error_popup_description),
                activity.getString(R.string.error_popup_action_try_again),
            ) { activity.startOpenIdLogin() }
        )
    }
}
