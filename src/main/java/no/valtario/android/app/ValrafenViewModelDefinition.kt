/*
 * Supplies Koin with a ValrafenViewModel whose four constructor arguments are each resolved from
 * the scope by type; if any of those types has no binding, the lookup throws.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.ValrafenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ValrafenViewModelDefinition : Function2<Scope, ParametersHolder, ValrafenViewModel> {
    companion object {
        val instance: ValrafenViewModelDefinition = ValrafenViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ValrafenViewModel =
        ValrafenViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
