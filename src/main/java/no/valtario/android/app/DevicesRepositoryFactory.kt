/*
 * Builds DevicesRepository for Koin by letting the Retrofit instance from
 * AppModule.provideKonsernRetrofit create a proxy for that interface.
 */
package no.valtario.android.app

import no.valtario.android.api.devices.DevicesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object DevicesRepositoryFactory :
    Function2<Scope, ParametersHolder, DevicesRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevicesRepository = AppModule.provideKonsernRetrofit(scope).create()
}
