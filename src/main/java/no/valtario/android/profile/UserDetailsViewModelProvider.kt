/*
 * Acts as a factory function for UserDetailsViewModel, keeping the ViewModelStoreOwner, optional
 * Koin qualifier and parameters fixed from construction onward.
 */
package no.valtario.android.profile

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.UserDetailsViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.ext.getViewModel

class UserDetailsViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> UserDetailsViewModel {

    /**
     * Null qualifier or parameters are passed through to getViewModel unchanged.
     */
    override operator fun invoke(): UserDetailsViewModel =
        owner.getViewModel(qualifier, UserDetailsViewModel::class, parameters)
}
