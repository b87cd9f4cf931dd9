package no.valtario.android.ui.forsikring.travelInsurance

import androidx.lifecycle.b0_2
import viewmodel.ext.a
import no.valtario.android.viewmodels.AddTravelInsuranceViewModel
import pb.a_2

class AddTravelInsuranceViewModelInitializer(
    private val owner: b0_2,
    private val scope: a_2?,
    private val parameters: (() -> Nothing)?,
) : Function0<AddTravelInsuranceViewModel> {
    override operator fun invoke(): AddTravelInsuranceViewModel {
        val viewModel: AddTravelInsuranceViewModel =
            a(owner, scope, AddTravelInsuranceViewModel::class, parameters)
        return viewModel
    }
}
