/*
 * Assembles DevicesCsrfService for Koin from three dependencies resolved from the scope: the
 * devices service, the CSRF service and the settings store.
 */
package no.valtario.android.app

import oauth.DevicesCsrfService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DevicesCsrfServiceFactory :
    Function2<Scope, ParametersHolder, DevicesCsrfService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevicesCsrfService {
        // All three lookups run in the same scope, by type, when this factory is invoked.
        return DevicesCsrfService(
            devicesService = scope.get(),
            csrfService = scope.get(),
            settingsStore = scope.get()
        )
    }
}
