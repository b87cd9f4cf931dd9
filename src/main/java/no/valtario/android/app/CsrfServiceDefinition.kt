/*
 * Creates a CsrfService from the CsrfRepository and OpenIDAuthorizationService found in the
 * calling scope, and resolution fails with a Koin exception if either type is not defined there.
 */
package no.valtario.android.app

import no.valtario.android.api.csrf.CsrfRepository
import no.valtario.android.api.csrf.CsrfService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object CsrfServiceDefinition : (Scope, ParametersHolder) -> CsrfService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CsrfService {
        return CsrfService(
            scope.get<CsrfRepository>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
