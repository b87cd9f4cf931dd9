/*
 * Function object that fetches OpenIDAuthorizationService from the Koin container reached through
 * the given ComponentCallbacks, with an optional qualifier and parameter supplier. Nothing is
 * cached here; whether calls share one instance depends on how the service is declared to Koin.
 */
package no.valtario.android.evtevio.accountdetails

import android.content.ComponentCallbacks
import oauth.OpenIDAuthorizationService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AuthorizationServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> OpenIDAuthorizationService {

    override fun invoke(): OpenIDAuthorizationService = callbacks.getKoin().get(
        OpenIDAuthorizationService::class,
        qualifier,
        parameters
    )
}
