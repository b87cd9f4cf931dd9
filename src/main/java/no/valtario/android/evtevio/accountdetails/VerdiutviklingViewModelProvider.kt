package no.valtario.android.evtevio.accountdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.VerdiutviklingViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VerdiutviklingViewModelProvider(activity: ViewModelStoreOwner, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : () -> VerdiutviklingViewModel {
    private val parameters = parameters
    private val qualifier = qualifier
    private val activity = activity

    override fun invoke(): VerdiutviklingViewModel = activity.getViewModel(
        qualifier,
        VerdiutviklingViewModel::class,
        parameters
    )
}
