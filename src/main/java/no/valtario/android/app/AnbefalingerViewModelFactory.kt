/*
 * Constructs AnbefalingerViewModel for Koin from the anbefalinger repository and the OpenID
 * authorization service found in the scope.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.AnbefalingerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnbefalingerViewModelFactory :
    Function2<Scope, ParametersHolder, AnbefalingerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnbefalingerViewModel {
        // The named arguments fix which inferred type each scope.get() resolves, so the two
        // lookups cannot be swapped.
        return AnbefalingerViewModel(anbefalingerRepository = scope.get(), openIDAuthorizationService = scope.get())
    }
}
