package no.valtario.android.ui.forsikring.travelInsurance

import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ext.getViewModel
import no.valtario.android.viewmodels.InsuranceViewModel
import org.koin.core.qualifier.Qualifier

class InsuranceViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val scope: Qualifier?,
    private val parameters: (() -> Nothing)?,
) : Function0<InsuranceViewModel> {
    override operator fun invoke(): InsuranceViewModel {
        val viewModel: InsuranceViewModel =
            owner.getViewModel(scope, InsuranceViewModel::class, parameters)
        return viewModel
    }
}
