package no.valtario.android.app

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class EvtevioRetrofitDefinition : Function2<Scope, DefinitionParameters, Retrofit> {
    companion object {
        val instance: EvtevioRetrofitDefinition = EvtevioRetrofitDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): Retrofit =
        AppModule.createRetrofit(
            _this.get(),
            _this.get(qualifier = AppModule.evtevioBaseUrlQualifier),
            _this.get()
        )
}
