/*
 * Provides OauthRepository for Koin as a Retrofit proxy, built on the Retrofit instance that
 * AppModule.provideKonsernRetrofit yields for this scope.
 */
package no.valtario.android.app

import no.valtario.android.api.oauth.OauthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.create

internal object OauthRepositoryFactory :
    Function2<Scope, ParametersHolder, OauthRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OauthRepository {
        // The type argument for create() is inferred from the return type OauthRepository.
        return AppModule.provideKonsernRetrofit(scope).create()
    }
}
