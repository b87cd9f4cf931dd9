/*
 * Builds the GenericRepository from the Evtevio client provided by AppModule together with the
 * Gson and authorization service resolved from the scope.
 */
package no.valtario.android.app

import com.google.gson.Gson
import no.valtario.android.api.GenericRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object GenericRepositoryDefinition : (Scope, ParametersHolder) -> GenericRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GenericRepository {

        // The client is handed over whole, not turned into one interface with create.
        return GenericRepository(
            AppModule.provideEvtevioRetrofit(
                scope
            ),
            scope.get<Gson>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
