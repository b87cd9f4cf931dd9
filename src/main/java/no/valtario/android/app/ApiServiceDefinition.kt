/*
 * Creates the ApiService Retrofit interface from the Retrofit instance registered under
 * konsernRetrofitQualifier, so its calls use that instance's client, base URL and converters.
 */
package no.valtario.android.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.ApiService
import retrofit2.Retrofit

internal class ApiServiceDefinition : Function2<Scope, ParametersHolder, ApiService> {
    companion object {
        val instance: ApiServiceDefinition = ApiServiceDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiService =
        scope.get<Retrofit>(qualifier = AppModule.konsernRetrofitQualifier).create(ApiService::class.java)
}
