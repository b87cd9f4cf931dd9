/*
 * Builds an AccountDetailsService by resolving PoliserRepository, GenericRepository and
 * OpenIDAuthorizationService from the scope that asks for it, and the object's function type
 * matches Koin's definition signature, so it can be passed wherever a definition lambda is
 * expected.
 */
package no.valtario.android.app

import no.valtario.android.api.GenericRepository
import no.valtario.android.api.poliser.AccountDetailsService
import no.valtario.android.api.poliser.PoliserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object AccountDetailsServiceDefinition :
    (Scope, ParametersHolder) -> AccountDetailsService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AccountDetailsService {
        return AccountDetailsService(
            scope.get<PoliserRepository>(),
            scope.get<GenericRepository>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
