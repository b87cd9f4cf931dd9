package no.valtario.android.app

import kotlin.jvm.internal.Lambda
import no.valtario.android.viewmodels.AnbefalingerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnbefalingerViewModelFactory : Lambda<AnbefalingerViewModel>(2),
    Function2<Scope, ParametersHolder, AnbefalingerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnbefalingerViewModel {
        return AnbefalingerViewModel(repository = scope.get(), authService = scope.get())
    }
}
