/*
 * Builds a NorskEvtevioConsentViewModel on demand: the class is a zero-argument function that
 * hands its stored owner, qualifier and parameters to getViewModel.
 */
package no.valtario.android.profile

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.ext.getViewModel

class NorskEvtevioConsentViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> NorskEvtevioConsentViewModel {

    /**
     * Nothing is cached here, so every call repeats the getViewModel lookup.
     */
    override operator fun invoke(): NorskEvtevioConsentViewModel =
        owner.getViewModel(qualifier, NorskEvtevioConsentViewModel::class, parameters)
}
