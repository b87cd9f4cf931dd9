package no.valtario.android.app

import com.google.gson.Gson
import no.valtario.android.api.GenericRepository
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object GenericRepositoryDefinition : (Scope, ob.a_2) -> GenericRepository {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): GenericRepository {

        return GenericRepository(
            AppModules.provideRetrofit(
                scope
            ),
            scope.get<Gson>(),
            scope.get<TokenAuthService>()
        )
    }
}
