/*
 * Supplies PrognoserRepository by having the Evtevio client that AppModule builds for this scope
 * create an implementation of the interface.
 */
package no.valtario.android.app

import no.valtario.android.api.prognoser.PrognoserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PrognoserRepositoryDefinition : (Scope, ParametersHolder) -> PrognoserRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PrognoserRepository {
        return AppModule.provideEvtevioRetrofit(scope).create(PrognoserRepository::class.java)
    }
}
