/*
 * Wraps resolution of a UserDetailsViewModel from the given ViewModelStoreOwner in a no-argument
 * function, keeping the qualifier and parameters until invoke runs.
 */
package no.valtario.android.evtevio

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.UserDetailsViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EvtevioFragmentUserDetailsViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserDetailsViewModel {

    override fun invoke(): UserDetailsViewModel {
        // Each call performs the lookup again; this class keeps no instance.
        return owner.getViewModel(
            qualifier = qualifier, clazz = UserDetailsViewModel::class, parameters = parameters
        )
    }
}
