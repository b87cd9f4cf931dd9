/*
 * Function object that resolves VerdiutviklingViewModel for the given ViewModelStoreOwner through
 * getViewModel, passing the optional Koin qualifier and parameter supplier along unchanged. Each
 * invoke repeats the lookup, and nothing is cached here.
 */
package no.valtario.android.evtevio.accountdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.VerdiutviklingViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VerdiutviklingViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> VerdiutviklingViewModel {

    override fun invoke(): VerdiutviklingViewModel = owner.getViewModel(
        qualifier,
        VerdiutviklingViewModel::class,
        parameters
    )
}
