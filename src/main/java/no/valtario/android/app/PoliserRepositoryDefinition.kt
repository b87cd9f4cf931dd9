/*
 * Supplies PoliserRepository by having the Evtevio client from AppModule create an implementation
 * of the interface's Java class.
 */
package no.valtario.android.app

import no.valtario.android.api.poliser.PoliserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PoliserRepositoryDefinition : (Scope, ParametersHolder) -> PoliserRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PoliserRepository {
        return AppModule.provideEvtevioRetrofit(scope).create(PoliserRepository::class.java)
    }
}
