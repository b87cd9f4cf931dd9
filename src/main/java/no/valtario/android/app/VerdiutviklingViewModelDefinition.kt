package no.valtario.android.app

import no.valtario.android.viewmodels.VerdiutviklingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class VerdiutviklingViewModelDefinition : Function2<Scope, DefinitionParameters, VerdiutviklingViewModel> {
    companion object {
        val instance: VerdiutviklingViewModelDefinition = VerdiutviklingViewModelDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): VerdiutviklingViewModel =
        VerdiutviklingViewModel(
            _this.get(),
        )
}
