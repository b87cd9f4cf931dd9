package no.valtario.android.app

import app.pension.UserPreferences
import no.valtario.android.api.poliser.CachedPoliserService
import no.valtario.android.api.poliser.PoliserRepository
import no.valtario.android.api.prognoser.PrognoserRepository
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object CachedPoliserServiceDefinition : (Scope, ob.a_2) -> CachedPoliserService {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): CachedPoliserService {
        return CachedPoliserService(
            scope.get<PoliserRepository>(),
            scope.get<PrognoserRepository>(),
            scope.get<UserPreferences>(),
            scope.get<TokenAuthService>()
        )
    }
}
