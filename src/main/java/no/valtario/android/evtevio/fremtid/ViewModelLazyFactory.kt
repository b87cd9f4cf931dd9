/*
 * Packages a Koin view-model lookup as a no-argument function, so the PensionAccountViewModel is
 * fetched only when invoked and is scoped to the given ViewModelStoreOwner.
 */
package no.valtario.android.evtevio.fremtid

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.PensionAccountViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy initializer that resolves [PensionAccountViewModel] through Koin.
 */
class ViewModelLazyFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PensionAccountViewModel {

    /**
     * Each call repeats the lookup against the owner's view-model store with the stored qualifier
     * and parameters.
     */
    override fun invoke(): PensionAccountViewModel {
        return owner.getViewModel(
            qualifier = qualifier,
            clazz = PensionAccountViewModel::class,
            parameters = parameters
        )
    }
}
