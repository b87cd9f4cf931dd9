package no.valtario.android.app

import no.valtario.android.api.GenericRepository
import no.valtario.android.api.poliser.AccountDetailsService
import no.valtario.android.api.poliser.PoliserRepository
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object AccountDetailsServiceDefinition :
    (Scope, ob.a_2) -> AccountDetailsService {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): AccountDetailsService {
        return AccountDetailsService(
            scope.get<PoliserRepository>(),
            scope.get<GenericRepository>(),
            scope.get<TokenAuthService>()
        )
    }
}
