/*
 * Supplies an AddTravelInsuranceViewModel on demand: each invoke passes the stored owner,
 * qualifier and parameters to getViewModel, so the object can serve wherever a zero-argument
 * factory function is expected.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ext.getViewModel
import no.valtario.android.viewmodels.AddTravelInsuranceViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AddTravelInsuranceViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<AddTravelInsuranceViewModel> {
    override operator fun invoke(): AddTravelInsuranceViewModel {
        return owner.getViewModel(qualifier, AddTravelInsuranceViewModel::class, parameters)
    }
}
