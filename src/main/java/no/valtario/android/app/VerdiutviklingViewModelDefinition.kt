/*
 * Supplies Koin with a VerdiutviklingViewModel built from a single dependency resolved by type
 * from the scope; parameters given at lookup are ignored.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.VerdiutviklingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class VerdiutviklingViewModelDefinition : Function2<Scope, ParametersHolder, VerdiutviklingViewModel> {
    companion object {
        val instance: VerdiutviklingViewModelDefinition = VerdiutviklingViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): VerdiutviklingViewModel =
        VerdiutviklingViewModel(
            scope.get(),
        )
}
