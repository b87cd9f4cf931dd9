/*
 * Acts as a zero-argument factory for InsuranceViewModel: every invoke resolves it through
 * getViewModel using the owner, qualifier and parameters captured at construction.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ext.getViewModel
import no.valtario.android.viewmodels.InsuranceViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InsuranceViewModelInitializer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<InsuranceViewModel> {
    override operator fun invoke(): InsuranceViewModel {
        return owner.getViewModel(qualifier, InsuranceViewModel::class, parameters)
    }
}
