/*
 * Creates an UtbytteService from the scope's UtbytteRepository, OpenIDAuthorizationService and
 * Gson.
 */
package no.valtario.android.app

import com.google.gson.Gson
import no.valtario.android.api.utbytte.UtbytteRepository
import no.valtario.android.api.utbytte.UtbytteService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object UtbytteServiceDefinition : (Scope, ParametersHolder) -> UtbytteService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UtbytteService {
        // Arguments are positional, and Gson comes last here, unlike GenericRepository where Gson
        // precedes the authorization service.
        return UtbytteService(
            scope.get<UtbytteRepository>(),
            scope.get<OpenIDAuthorizationService>(),
            scope.get<Gson>()
        )
    }
}
