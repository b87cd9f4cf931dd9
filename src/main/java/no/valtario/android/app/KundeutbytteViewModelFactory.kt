/*
 * Constructs KundeutbytteViewModel for Koin from an utbytte service and a prefs object, both
 * resolved by type from the supplied scope.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.KundeutbytteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KundeutbytteViewModelFactory :
    Function2<Scope, ParametersHolder, KundeutbytteViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KundeutbytteViewModel {
        return KundeutbytteViewModel(utbytteService = scope.get(), valtarioPrefs = scope.get())
    }
}
