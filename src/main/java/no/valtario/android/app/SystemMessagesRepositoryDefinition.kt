/*
 * Supplies SystemMessagesRepository from the Konsern client rather than the Evtevio one, asking it
 * to create an implementation of the interface's Java class.
 */
package no.valtario.android.app

import no.valtario.android.api.systemmessages.SystemMessagesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SystemMessagesRepositoryDefinition :
    (Scope, ParametersHolder) -> SystemMessagesRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SystemMessagesRepository {
        return AppModule.provideKonsernRetrofit(
            scope
        ).create(SystemMessagesRepository::class.java)
    }
}
