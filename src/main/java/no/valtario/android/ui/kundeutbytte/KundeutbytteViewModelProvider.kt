/*
 * Supplies a KundeutbytteViewModel on demand. Each time it is invoked, it resolves the view model
 * through getViewModel, using the stored owner, qualifier and parameters. The qualifier and
 * parameters may be null.
 */
package no.valtario.android.ui.kundeutbytte

import androidx.lifecycle.ViewModelStoreOwner
import no.valtario.android.viewmodels.KundeutbytteViewModel
import viewmodel.ext.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KundeutbytteViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :
    () -> KundeutbytteViewModel {

    override fun invoke(): KundeutbytteViewModel = owner.getViewModel(
        qualifier,
        KundeutbytteViewModel::class,
        parameters
    )
}
