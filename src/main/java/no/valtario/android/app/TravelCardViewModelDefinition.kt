package no.valtario.android.app

import no.valtario.android.viewmodels.TravelCardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TravelCardViewModelDefinition : Function2<Scope, DefinitionParameters, TravelCardViewModel> {
    companion object {
        val instance: TravelCardViewModelDefinition = TravelCardViewModelDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): TravelCardViewModel =
        TravelCardViewModel(
            _this.get(),
            _this.get(),
            _this.get(),
        )
}
