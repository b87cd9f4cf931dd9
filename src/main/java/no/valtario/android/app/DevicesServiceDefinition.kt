/*
 * Creates a DevicesService by resolving DevicesRepository and then OpenIDAuthorizationService from
 * the requesting scope, in the order the constructor takes them, and each call to invoke builds a
 * new service.
 */
package no.valtario.android.app

import no.valtario.android.api.devices.DevicesRepository
import no.valtario.android.api.devices.DevicesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object DevicesServiceDefinition : (Scope, ParametersHolder) -> DevicesService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DevicesService {
        return DevicesService(
            scope.get<DevicesRepository>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
