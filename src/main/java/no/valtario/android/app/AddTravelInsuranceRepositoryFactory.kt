package no.valtario.android.app

import kotlin.jvm.internal.Lambda
import no.valtario.android.api.travelinsurance.AddTravelInsuranceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object AddTravelInsuranceRepositoryFactory : Lambda<AddTravelInsuranceRepository>(2),
    Function2<Scope, ParametersHolder, AddTravelInsuranceRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddTravelInsuranceRepository = AppModule.instance.provideKonsernRetrofit(scope).create()
}
