package no.valtario.android.app

import kotlin.jvm.internal.Lambda
import no.valtario.android.viewmodels.AktiviteterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AktiviteterViewModelFactory : Lambda<AktiviteterViewModel>(2),
    Function2<Scope, ParametersHolder, AktiviteterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AktiviteterViewModel {
        return AktiviteterViewModel(repository = scope.get(), authService = scope.get())
    }
}
