/*
 * Defers fetching the OpenIDAuthorizationService from the Koin container until invoke is called,
 * using the container reached through the given ComponentCallbacks.
 */
package no.valtario.android.evtevio

import android.content.ComponentCallbacks
import oauth.OpenIDAuthorizationService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EvtevioFragmentLazyAuthorizationService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> OpenIDAuthorizationService {

    override fun invoke(): OpenIDAuthorizationService {
        // The Koin definition decides whether repeated calls share one instance; a missing
        // definition throws.
        return callbacks.getKoin().get(
            clazz = OpenIDAuthorizationService::class, qualifier = qualifier, parameters = parameters
        )
    }
}
