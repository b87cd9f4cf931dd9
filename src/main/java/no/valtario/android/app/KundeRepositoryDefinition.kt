/*
 * Supplies KundeRepository by asking the Konsern client from AppModule, not the Evtevio one, to
 * create an implementation of the interface.
 */
package no.valtario.android.app

import no.valtario.android.api.kunde.KundeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KundeRepositoryDefinition : (Scope, ParametersHolder) -> KundeRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): KundeRepository {
        return AppModule.provideKonsernRetrofit(scope).create(KundeRepository::class.java)
    }
}
