package no.valtario.android.app

import no.valtario.android.api.devices.DevicesRepository
import no.valtario.android.api.devices.DevicesService
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object DevicesServiceDefinition : (Scope, ob.a_2) -> DevicesService {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): DevicesService {
        return DevicesService(
            scope.get<DevicesRepository>(),
            scope.get<TokenAuthService>()
        )
    }
}
