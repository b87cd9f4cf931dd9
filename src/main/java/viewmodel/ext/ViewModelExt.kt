package viewmodel.ext

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

fun <T : ViewModel> ViewModelStoreOwner.getViewModel(
    qualifier: Qualifier?,
    clazz: KClass<T>,
    parameters: ParametersDefinition?
): T = when (this) {
    is ComponentCallbacks -> getKoin().getViewModel(qualifier, null, { ViewModelOwner.from(this) }, clazz, parameters)
    else -> GlobalContext.get().getViewModel(qualifier, null, { ViewModelOwner.from(this) }, clazz, parameters)
}
