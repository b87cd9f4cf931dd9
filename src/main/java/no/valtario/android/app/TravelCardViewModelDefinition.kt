/*
 * Supplies Koin with a TravelCardViewModel, filling its three constructor arguments from the scope
 * by their declared types; lookup parameters are ignored, and any unbound type makes get() throw.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.TravelCardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TravelCardViewModelDefinition : Function2<Scope, ParametersHolder, TravelCardViewModel> {
    companion object {
        val instance: TravelCardViewModelDefinition = TravelCardViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): TravelCardViewModel =
        TravelCardViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
