/*
 * Builds a PensionAccountViewModel from the NorskEvtevioService in the scope, so resolving this
 * view model also resolves that service and every dependency it needs.
 */
package no.valtario.android.app

import no.valtario.android.api.norskpensjon.NorskEvtevioService
import no.valtario.android.viewmodels.PensionAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PensionAccountViewModelDefinition :
    (Scope, ParametersHolder) -> PensionAccountViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PensionAccountViewModel {
        return PensionAccountViewModel(
            scope.get<NorskEvtevioService>()
        )
    }
}
