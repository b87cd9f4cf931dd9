package viewmodel.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a ViewModel owned by the fragment's host activity, so it is shared with that activity.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier?,
    clazz: KClass<T>,
    parameters: ParametersDefinition?,
): T = ViewModelProvider(requireActivity(), getViewModelFactory({ ViewModelOwner.from(requireActivity()) }, clazz, qualifier, parameters, null, getKoin().scopeRegistry.rootScope)).get(clazz.java)
