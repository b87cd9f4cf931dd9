package no.valtario.android.app

import app.pension.UserPreferences
import no.valtario.android.api.norskpensjon.NorskEvtevioRepository
import no.valtario.android.api.norskpensjon.NorskEvtevioService
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object NorskEvtevioServiceDefinition : (Scope, ob.a_2) -> NorskEvtevioService {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): NorskEvtevioService {
        return NorskEvtevioService(
            scope.get<NorskEvtevioRepository>(),
            scope.get<UserPreferences>(),
            scope.get<TokenAuthService>()
        )
    }
}
