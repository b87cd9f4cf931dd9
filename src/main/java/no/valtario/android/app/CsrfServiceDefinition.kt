package no.valtario.android.app

import no.valtario.android.api.csrf.CsrfRepository
import no.valtario.android.api.csrf.CsrfService
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object CsrfServiceDefinition : (Scope, ob.a_2) -> CsrfService {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): CsrfService {
        return CsrfService(
            scope.get<CsrfRepository>(),
            scope.get<TokenAuthService>()
        )
    }
}
