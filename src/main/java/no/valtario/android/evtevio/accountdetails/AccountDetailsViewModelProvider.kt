/*
 * Function object that resolves AccountDetailsViewModel for the given ViewModelStoreOwner through
 * getViewModel, passing the optional Koin qualifier and parameter supplier along unchanged. Each
 * invoke repeats the lookup, and nothing is cached here.
 */
package no.valtario.android.evtevio.accountdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.AccountDetailsViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AccountDetailsViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> AccountDetailsViewModel {

    override fun invoke(): AccountDetailsViewModel = owner.getViewModel(
        qualifier,
        AccountDetailsViewModel::class,
        parameters
    )
}
