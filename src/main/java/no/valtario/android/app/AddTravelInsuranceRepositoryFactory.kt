/*
 * Builds AddTravelInsuranceRepository for Koin by having the Retrofit instance from
 * AppModule.provideKonsernRetrofit generate an implementation of that interface.
 */
package no.valtario.android.app

import no.valtario.android.api.travelinsurance.AddTravelInsuranceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object AddTravelInsuranceRepositoryFactory :
    Function2<Scope, ParametersHolder, AddTravelInsuranceRepository> {
    /**
     * The reified create() takes the interface type from this function's declared return type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddTravelInsuranceRepository = AppModule.provideKonsernRetrofit(scope).create()
}
