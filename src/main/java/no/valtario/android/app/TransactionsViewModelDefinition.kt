package no.valtario.android.app

import no.valtario.android.api.GenericRepository
import no.valtario.android.viewmodels.TransactionsViewModel
import org.koin.core.scope.Scope

object TransactionsViewModelDefinition : (Scope, ob.a_2) -> TransactionsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): TransactionsViewModel {
        return TransactionsViewModel(
            scope.get<GenericRepository>()
        )
    }
}
