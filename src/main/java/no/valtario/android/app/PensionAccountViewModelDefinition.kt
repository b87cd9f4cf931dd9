package no.valtario.android.app

import no.valtario.android.api.norskpensjon.NorskEvtevioService
import no.valtario.android.viewmodels.PensionAccountViewModel
import org.koin.core.scope.Scope

object PensionAccountViewModelDefinition :
    (Scope, ob.a_2) -> PensionAccountViewModel {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): PensionAccountViewModel {
        return PensionAccountViewModel(
            scope.get<NorskEvtevioService>()
        )
    }
}
