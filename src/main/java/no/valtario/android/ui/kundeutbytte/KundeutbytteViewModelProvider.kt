package no.valtario.android.ui.kundeutbytte

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.KundeutbytteViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KundeutbytteViewModelProvider(
    owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameter: ParametersDefinition?
) :
    () -> KundeutbytteViewModel {

    private val parameters = parameter
    private val owner = owner
    private val qualifier = qualifier

    override fun invoke(): KundeutbytteViewModel = owner.getViewModel(
        qualifier,
        KundeutbytteViewModel::class,
        parameters
    )
}
