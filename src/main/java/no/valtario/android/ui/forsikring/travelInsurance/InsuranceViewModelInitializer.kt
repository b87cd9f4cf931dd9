package no.valtario.android.ui.forsikring.travelInsurance

import androidx.lifecycle.b0_2
import viewmodel.ext.a
import no.valtario.android.viewmodels.InsuranceViewModel
import pb.a_2

class InsuranceViewModelInitializer(
    private val owner: b0_2,
    private val scope: a_2?,
    private val parameters: (() -> Nothing)?,
) : Function0<InsuranceViewModel> {
    override operator fun invoke(): InsuranceViewModel {
        val viewModel: InsuranceViewModel =
            a(owner, scope, InsuranceViewModel::class, parameters)
        return viewModel
    }
}
