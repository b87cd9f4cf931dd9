/*
 * Builds CsrfRepository for Koin as a Retrofit proxy, created from the instance that
 * AppModule.provideKonsernRetrofit returns for this scope.
 */
package no.valtario.android.app

import no.valtario.android.api.csrf.CsrfRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object CsrfRepositoryFactory :
    Function2<Scope, ParametersHolder, CsrfRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CsrfRepository = AppModule.provideKonsernRetrofit(scope).create()
}
