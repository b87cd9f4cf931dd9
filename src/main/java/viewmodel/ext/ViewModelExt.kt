/*
 * Resolves a Koin-built ViewModel for any ViewModelStoreOwner. Owners that are Android
 * ComponentCallbacks take Koin's root scope through getKoin(), and other owners take it from
 * GlobalContext. ViewModelProvider returns the instance already in the owner's store when there is
 * one.
 */
package viewmodel.ext

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The two branches differ only in where the root scope comes from. Both pass the same owner,
 * class, qualifier and parameters to the factory.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> ViewModelStoreOwner.getViewModel(
    qualifier: Qualifier?,
    clazz: KClass<T>,
    parameters: ParametersDefinition?
): T = when (this) {
    is ComponentCallbacks -> ViewModelProvider(this, getViewModelFactory({ ViewModelOwner.from(this) }, clazz, qualifier, parameters, null, getKoin().scopeRegistry.rootScope)).get(clazz.java)
    else -> ViewModelProvider(this, getViewModelFactory({ ViewModelOwner.from(this) }, clazz, qualifier, parameters, null, GlobalContext.get().scopeRegistry.rootScope)).get(clazz.java)
}
