/*
 * Returns a PoliserViewModel through getSharedViewModel on the fragment itself, unlike the sibling
 * providers, which take a ViewModelStoreOwner and call getViewModel.
 */
package no.valtario.android.evtevio

import androidx.fragment.app.Fragment
import no.valtario.android.viewmodels.PoliserViewModel
import viewmodel.ext.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EvtevioFragmentPoliserViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PoliserViewModel {

    override fun invoke(): PoliserViewModel {
        // The shared lookup decides which store holds the instance.
        return fragment.getSharedViewModel(
            qualifier = qualifier, clazz = PoliserViewModel::class, parameters = parameters
        )
    }
}
