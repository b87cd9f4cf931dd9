package no.valtario.android.app

import kotlin.jvm.internal.Lambda
import no.valtario.android.api.devices.DevicesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object DevicesRepositoryFactory : Lambda<DevicesRepository>(2),
    Function2<Scope, ParametersHolder, DevicesRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DevicesRepository = AppModule.instance.provideKonsernRetrofit(scope).create()
}
