/*
 * Builds the OkHttpClient through AppModule.HttpClientFactory.createClient, passing the
 * CookieJarImpl resolved from the scope; timeouts, interceptors and cookie handling are all set
 * there.
 */
package no.valtario.android.app

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    companion object {
        val instance: HttpClientDefinition = HttpClientDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient =
        AppModule.HttpClientFactory.createClient(
            scope.get()
        )
}
