package no.valtario.android.app

import kotlin.jvm.internal.Lambda
import no.valtario.android.viewmodels.InsuranceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InsuranceViewModelFactory : Lambda<InsuranceViewModel>(2),
    Function2<Scope, ParametersHolder, InsuranceViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InsuranceViewModel {
        return InsuranceViewModel(authService = scope.get(), userPreferences = scope.get(), repository = scope.get())
    }
}
