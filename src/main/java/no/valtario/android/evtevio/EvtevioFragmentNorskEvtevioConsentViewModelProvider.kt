/*
 * Resolves a NorskEvtevioConsentViewModel against the given ViewModelStoreOwner each time invoke
 * runs, as a no-argument function the fragment can keep and call later.
 */
package no.valtario.android.evtevio

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EvtevioFragmentNorskEvtevioConsentViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> NorskEvtevioConsentViewModel {

    override fun invoke(): NorskEvtevioConsentViewModel {
        // Qualifier and parameters pass through unchanged.
        return owner.getViewModel(
            qualifier = qualifier, clazz = NorskEvtevioConsentViewModel::class, parameters = parameters
        )
    }
}
