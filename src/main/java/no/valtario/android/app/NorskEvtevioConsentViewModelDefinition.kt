package no.valtario.android.app

import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class NorskEvtevioConsentViewModelDefinition : Function2<Scope, DefinitionParameters, NorskEvtevioConsentViewModel> {
    companion object {
        val instance: NorskEvtevioConsentViewModelDefinition = NorskEvtevioConsentViewModelDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): NorskEvtevioConsentViewModel =
        NorskEvtevioConsentViewModel(
            _this.get(),
        )
}
