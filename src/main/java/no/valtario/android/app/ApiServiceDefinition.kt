package no.valtario.android.app

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import remote.ApiService
import retrofit2.Retrofit

internal class ApiServiceDefinition : Function2<Scope, DefinitionParameters, ApiService> {
    companion object {
        val instance: ApiServiceDefinition = ApiServiceDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): ApiService =
        _this.get<Retrofit>(qualifier = AppModule.konsernRetrofitQualifier).create(ApiService::class.java)
}
