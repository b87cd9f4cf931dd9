/*
 * Supplies ValrafenRepository by asking the Konsern client from AppModule to create an
 * implementation of the interface's Java class.
 */
package no.valtario.android.app

import no.valtario.android.api.valrafen.ValrafenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ValrafenRepositoryDefinition : (Scope, ParametersHolder) -> ValrafenRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ValrafenRepository {
        return AppModule.provideKonsernRetrofit(scope).create(ValrafenRepository::class.java)
    }
}
