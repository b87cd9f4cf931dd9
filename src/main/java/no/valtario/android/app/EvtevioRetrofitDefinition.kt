/*
 * Builds the second Retrofit instance with createRetrofit. The OkHttpClient and Gson are resolved
 * from the scope by type, and the base URL is the String found under evtevioBaseUrlQualifier.
 */
package no.valtario.android.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class EvtevioRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    companion object {
        val instance: EvtevioRetrofitDefinition = EvtevioRetrofitDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit =
        AppModule.createRetrofit(
            scope.get(),
            scope.get(qualifier = AppModule.evtevioBaseUrlQualifier),
            scope.get()
        )
}
