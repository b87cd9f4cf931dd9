package no.valtario.android.evtevio.accountdetails

import android.content.ComponentCallbacks
import oauth.OpenIDAuthorizationService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ServiceProvider(
    activity: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
) : () -> OpenIDAuthorizationService {
    private val parameters = parameters
    private val activity = activity
    private val qualifier = qualifier

    override fun invoke(): OpenIDAuthorizationService = activity.getKoin().get(
        OpenIDAuthorizationService::class,
        qualifier,
        parameters
    )
}
