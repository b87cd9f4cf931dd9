/*
 * Builds an AddTravelInsuranceViewModel for Koin, resolving each of its three constructor
 * arguments from the scope by the type the constructor expects.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.AddTravelInsuranceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AddTravelInsuranceViewModelDefinition : Function2<Scope, ParametersHolder, AddTravelInsuranceViewModel> {
    companion object {
        val instance: AddTravelInsuranceViewModelDefinition = AddTravelInsuranceViewModelDefinition()
    }

    /**
     * Lookup parameters are unused, and each get() throws if its type has no binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddTravelInsuranceViewModel =
        AddTravelInsuranceViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
