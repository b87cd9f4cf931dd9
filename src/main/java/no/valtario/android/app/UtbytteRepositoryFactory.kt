/*
 * Builds UtbytteRepository for Koin by having the Retrofit from AppModule.provideKonsernRetrofit
 * generate an implementation of the interface.
 */
package no.valtario.android.app

import no.valtario.android.api.utbytte.UtbytteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object UtbytteRepositoryFactory :
    Function2<Scope, ParametersHolder, UtbytteRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UtbytteRepository = AppModule.provideKonsernRetrofit(scope).create()
}
