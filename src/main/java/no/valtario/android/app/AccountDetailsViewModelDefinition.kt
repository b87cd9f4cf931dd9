/*
 * Supplies Koin with a factory function that builds an AccountDetailsViewModel, filling both
 * constructor arguments from the scope by their declared types.
 */
package no.valtario.android.app

import no.valtario.android.viewmodels.AccountDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountDetailsViewModelDefinition : Function2<Scope, ParametersHolder, AccountDetailsViewModel> {
    companion object {
        val instance: AccountDetailsViewModelDefinition = AccountDetailsViewModelDefinition()
    }

    /**
     * Parameters passed at lookup are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountDetailsViewModel =
        AccountDetailsViewModel(
            scope.get(),
            scope.get(),
        )
}
