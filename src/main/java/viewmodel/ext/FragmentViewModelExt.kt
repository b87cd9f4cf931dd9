package viewmodel.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a ViewModel owned by the fragment's host activity, so it is shared with that activity.
 */
fun <T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier?,
    clazz: KClass<T>,
    parameters: ParametersDefinition?,
): T = getKoin().getViewModel(qualifier, null, { ViewModelOwner.from(requireActivity()) }, clazz, parameters)
