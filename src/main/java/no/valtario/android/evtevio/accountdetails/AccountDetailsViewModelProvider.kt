package no.valtario.android.evtevio.accountdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.AccountDetailsViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AccountDetailsViewModelProvider(owner: ViewModelStoreOwner, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : () -> AccountDetailsViewModel {
    private val owner = owner
    private val qualifier = qualifier
    private val parameters = parameters

    override fun invoke(): AccountDetailsViewModel = owner.getViewModel(
        qualifier,
        AccountDetailsViewModel::class,
        parameters
    )
}
