package no.valtario.android.app

import com.google.gson.Gson
import no.valtario.android.api.utbytte.UtbytteRepository
import no.valtario.android.api.utbytte.UtbytteService
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object UtbytteServiceDefinition : (Scope, ob.a_2) -> UtbytteService {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): UtbytteService {
        return UtbytteService(
            scope.get<UtbytteRepository>(),
            scope.get<TokenAuthService>(),
            scope.get<Gson>()
        )
    }
}
