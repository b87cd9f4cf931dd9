/*
 * Creates a TransactionsViewModel from the scope's GenericRepository, so resolving it also needs
 * the Evtevio client, Gson and the authorization service.
 */
package no.valtario.android.app

import no.valtario.android.api.GenericRepository
import no.valtario.android.viewmodels.TransactionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TransactionsViewModelDefinition : (Scope, ParametersHolder) -> TransactionsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TransactionsViewModel {
        return TransactionsViewModel(
            scope.get<GenericRepository>()
        )
    }
}
