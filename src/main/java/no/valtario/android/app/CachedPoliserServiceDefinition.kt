/*
 * Assembles a CachedPoliserService from four dependencies resolved in the calling scope, and Koin
 * throws when this runs if any of the four types has no definition.
 */
package no.valtario.android.app

import app.pension.UserPreferences
import no.valtario.android.api.poliser.CachedPoliserService
import no.valtario.android.api.poliser.PoliserRepository
import no.valtario.android.api.prognoser.PrognoserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object CachedPoliserServiceDefinition : (Scope, ParametersHolder) -> CachedPoliserService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CachedPoliserService {
        // Arguments are positional, so the order poliser, prognoser, preferences, authorization
        // must stay in step with the constructor's parameters.
        return CachedPoliserService(
            scope.get<PoliserRepository>(),
            scope.get<PrognoserRepository>(),
            scope.get<UserPreferences>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
