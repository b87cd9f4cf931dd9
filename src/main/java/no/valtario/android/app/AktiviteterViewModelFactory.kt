/*
 * Constructs AktiviteterViewModel for Koin, resolving both its repository and the OpenID
 * authorization service from the given scope.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.AktiviteterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AktiviteterViewModelFactory :
    Function2<Scope, ParametersHolder, AktiviteterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AktiviteterViewModel {
        // Each scope.get() is resolved by the constructor parameter's type, and Koin throws if no
        // matching definition exists.
        return AktiviteterViewModel(aktiviteterRepository = scope.get(), openIDAuthorizationService = scope.get())
    }
}
