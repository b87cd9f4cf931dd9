package no.valtario.android.evtevio

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import no.valtario.android.viewmodels.PoliserViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EvtevioFragmentPoliserViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(
            qualifier = qualifier, clazz = PoliserViewModel::class, parameters = parameters
        )
    }
}
