/*
 * Supplies Koin with a NorskEvtevioConsentViewModel whose single constructor argument is resolved
 * from the scope by type. Parameters passed at lookup are ignored, so each instance gets the
 * scope's binding rather than caller-supplied values.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NorskEvtevioConsentViewModelDefinition : Function2<Scope, ParametersHolder, NorskEvtevioConsentViewModel> {
    companion object {
        val instance: NorskEvtevioConsentViewModelDefinition = NorskEvtevioConsentViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): NorskEvtevioConsentViewModel =
        NorskEvtevioConsentViewModel(
            scope.get(),
        )
}
