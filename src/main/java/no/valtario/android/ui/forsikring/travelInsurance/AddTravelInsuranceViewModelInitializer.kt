package no.valtario.android.ui.forsikring.travelInsurance

import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ext.getViewModel
import no.valtario.android.viewmodels.AddTravelInsuranceViewModel
import org.koin.core.qualifier.Qualifier

class AddTravelInsuranceViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val scope: Qualifier?,
    private val parameters: (() -> Nothing)?,
) : Function0<AddTravelInsuranceViewModel> {
    override operator fun invoke(): AddTravelInsuranceViewModel {
        val viewModel: AddTravelInsuranceViewModel =
            owner.getViewModel(scope, AddTravelInsuranceViewModel::class, parameters)
        return viewModel
    }
}
