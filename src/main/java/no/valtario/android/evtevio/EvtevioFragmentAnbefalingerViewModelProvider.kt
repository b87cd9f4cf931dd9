/*
 * Provides an AnbefalingerViewModel through a no-argument function, so resolution is deferred
 * until invoke runs rather than done when the provider is built.
 */
package no.valtario.android.evtevio

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.AnbefalingerViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EvtevioFragmentAnbefalingerViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnbefalingerViewModel {

    override fun invoke(): AnbefalingerViewModel {
        // A null qualifier or null parameters means the default, unparameterised Koin definition
        // is used.
        return owner.getViewModel(
            qualifier = qualifier, clazz = AnbefalingerViewModel::class, parameters = parameters
        )
    }
}
