/*
 * Wraps the lookup of an AktiviteterViewModel as a no-argument function the fragment can call, or
 * pass to lazy, when it needs the view model.
 */
package no.valtario.android.evtevio

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.AktiviteterViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EvtevioFragmentAktiviteterViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AktiviteterViewModel {

    override fun invoke(): AktiviteterViewModel {
        // Resolution is scoped to the given owner's ViewModelStore.
        return owner.getViewModel(
            qualifier = qualifier, clazz = AktiviteterViewModel::class, parameters = parameters
        )
    }
}
