package no.valtario.android.app

import no.valtario.android.viewmodels.ValrafenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class ValrafenViewModelDefinition : Function2<Scope, DefinitionParameters, ValrafenViewModel> {
    companion object {
        val instance: ValrafenViewModelDefinition = ValrafenViewModelDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): ValrafenViewModel =
        ValrafenViewModel(
            _this.get(),
            _this.get(),
            _this.get(),
            _this.get(),
        )
}
