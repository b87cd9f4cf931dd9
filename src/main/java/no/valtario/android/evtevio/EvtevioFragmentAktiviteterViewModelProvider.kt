package no.valtario.android.evtevio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.AktiviteterViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EvtevioFragmentAktiviteterViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return owner.getViewModel(
            qualifier = qualifier, clazz = AktiviteterViewModel::class, parameters = parameters
        )
    }
}
