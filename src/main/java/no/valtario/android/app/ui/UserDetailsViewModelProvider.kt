/*
 * Function object that, when invoked, gets or creates the UserDetailsViewModel for the given store
 * owner through Koin, passing the optional qualifier and parameters along.
 */
package no.valtario.android.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import viewmodel.ext.getViewModel
import no.valtario.android.viewmodels.UserDetailsViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserDetailsViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return owner.getViewModel(qualifier, UserDetailsViewModel::class, parameters)
    }
}
