/*
 * Supplies InsuranceDetailsViewModel, built from the InsuranceRepository and
 * OpenIDAuthorizationService that the asking scope resolves.
 */
package no.valtario.android.app

import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.viewmodels.InsuranceDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object InsuranceDetailsViewModelDefinition :
    (Scope, ParametersHolder) -> InsuranceDetailsViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): InsuranceDetailsViewModel {
        // Takes the same two dependency types as the coverage view model, so a change to either
        // constructor usually touches both definitions.
        return InsuranceDetailsViewModel(
            scope.get<InsuranceRepository>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
