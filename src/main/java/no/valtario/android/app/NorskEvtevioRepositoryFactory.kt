/*
 * Builds NorskEvtevioRepository for Koin by letting the Retrofit from
 * AppModule.provideKonsernRetrofit create a proxy for that interface.
 */
package no.valtario.android.app

import no.valtario.android.api.norskpensjon.NorskEvtevioRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object NorskEvtevioRepositoryFactory :
    Function2<Scope, ParametersHolder, NorskEvtevioRepository> {
    /**
     * create() is reified and takes the interface type from the declared return type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NorskEvtevioRepository = AppModule.provideKonsernRetrofit(scope).create()
}
