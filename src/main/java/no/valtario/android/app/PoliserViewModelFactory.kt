/*
 * Constructs PoliserViewModel for Koin with its single dependency, the cached poliser service,
 * which is resolved by type from the scope.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.PoliserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PoliserViewModelFactory :
    Function2<Scope, ParametersHolder, PoliserViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PoliserViewModel {
        return PoliserViewModel(cachedPoliserService = scope.get())
    }
}
