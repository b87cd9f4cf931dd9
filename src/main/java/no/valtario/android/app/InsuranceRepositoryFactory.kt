/*
 * Provides InsuranceRepository for Koin as a Retrofit-generated implementation, built on the
 * Retrofit that AppModule.provideKonsernRetrofit obtains for this scope.
 */
package no.valtario.android.app

import no.valtario.android.api.insurance.InsuranceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object InsuranceRepositoryFactory :
    Function2<Scope, ParametersHolder, InsuranceRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InsuranceRepository = AppModule.provideKonsernRetrofit(scope).create()
}
