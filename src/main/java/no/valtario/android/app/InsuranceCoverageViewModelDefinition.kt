/*
 * Supplies InsuranceCoverageViewModel, built from the InsuranceRepository and
 * OpenIDAuthorizationService that the asking scope resolves.
 */
package no.valtario.android.app

import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.viewmodels.InsuranceCoverageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object InsuranceCoverageViewModelDefinition :
    (Scope, ParametersHolder) -> InsuranceCoverageViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): InsuranceCoverageViewModel {
        // Each invoke calls the constructor, so how many view model instances exist depends on how
        // this definition is registered, not on this code.
        return InsuranceCoverageViewModel(
            scope.get<InsuranceRepository>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
