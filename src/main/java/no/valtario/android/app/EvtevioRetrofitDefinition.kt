package no.valtario.android.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class EvtevioRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    companion object {
        val instance: EvtevioRetrofitDefinition = EvtevioRetrofitDefinition()
    }

    override fun invoke(_this: Scope, parameters: ParametersHolder): Retrofit =
        AppModule.createRetrofit(
            _this.get(),
            _this.get(qualifier = AppModule.evtevioBaseUrlQualifier),
            _this.get()
        )
}
