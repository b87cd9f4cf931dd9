/*
 * Wraps a UserDetailsViewModel lookup in a no-argument function, so resolution waits until the
 * function is invoked.
 */
package no.valtario.android.ui.forsikring

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.ext.getViewModel
import no.valtario.android.viewmodels.UserDetailsViewModel

// Resolves the UserDetailsViewModel for the given owner.
class UserDetailsViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> UserDetailsViewModel {
    /**
     * Each call hands the stored owner, qualifier and parameters to getViewModel, which decides
     * what instance comes back.
     */
    override fun invoke(): UserDetailsViewModel { return owner.getViewModel(qualifier, UserDetailsViewModel::class, parameters) }
}
