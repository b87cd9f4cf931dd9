/*
 * Wraps a KundeutbytteViewModel lookup in a no-argument function, so resolution waits until the
 * function is invoked.
 */
package no.valtario.android.ui.forsikring

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.ext.getViewModel
import no.valtario.android.viewmodels.KundeutbytteViewModel

// Resolves the KundeutbytteViewModel for the given owner.
class KundeutbytteViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> KundeutbytteViewModel {
    /**
     * Each call hands the stored owner, qualifier and parameters to getViewModel, which decides
     * which instance is returned.
     */
    override fun invoke(): KundeutbytteViewModel { return owner.getViewModel(qualifier, KundeutbytteViewModel::class, parameters) }
}
