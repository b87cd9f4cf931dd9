/*
 * Supplies Koin with a CacheProvider implemented by DefaultCacheProvider, which gets one
 * dependency resolved from the scope by type, so callers asking for CacheProvider receive this
 * implementation.
 */
package no.valtario.android.app

import core.CacheProvider
import core.DefaultCacheProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CacheProviderDefinition : Function2<Scope, ParametersHolder, CacheProvider> {
    companion object {
        val instance: CacheProviderDefinition = CacheProviderDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): CacheProvider =
        DefaultCacheProvider(scope.get())

}
