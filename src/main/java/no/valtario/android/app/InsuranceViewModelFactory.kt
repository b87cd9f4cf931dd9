/*
 * Constructs InsuranceViewModel for Koin, resolving the OpenID authorization service, the prefs
 * handler and the insurance repository from the scope.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.InsuranceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InsuranceViewModelFactory :
    Function2<Scope, ParametersHolder, InsuranceViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InsuranceViewModel {
        // Each dependency is looked up by type only when this factory runs, so each must be
        // registered by then.
        return InsuranceViewModel(openIDAuthorizationService = scope.get(), valtarioPrefsHandler = scope.get(), insuranceRepository = scope.get())
    }
}
