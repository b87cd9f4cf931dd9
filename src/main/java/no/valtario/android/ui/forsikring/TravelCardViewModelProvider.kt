/*
 * Wraps a TravelCardViewModel lookup in a no-argument function, so resolution waits until the
 * function is invoked.
 */
package no.valtario.android.ui.forsikring

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.ext.getViewModel
import no.valtario.android.viewmodels.TravelCardViewModel

// Resolves the TravelCardViewModel for the given owner.
class TravelCardViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> TravelCardViewModel {
    /**
     * Each call hands the stored owner, qualifier and parameters to getViewModel, which decides
     * what instance comes back.
     */
    override fun invoke(): TravelCardViewModel { return owner.getViewModel(qualifier, TravelCardViewModel::class, parameters) }
}
