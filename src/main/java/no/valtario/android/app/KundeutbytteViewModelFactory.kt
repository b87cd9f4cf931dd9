package no.valtario.android.app

import kotlin.jvm.internal.Lambda
import no.valtario.android.viewmodels.KundeutbytteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KundeutbytteViewModelFactory : Lambda<KundeutbytteViewModel>(2),
    Function2<Scope, ParametersHolder, KundeutbytteViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KundeutbytteViewModel {
        return KundeutbytteViewModel(utbytteService = scope.get(), userPreferences = scope.get())
    }
}
