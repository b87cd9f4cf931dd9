package no.valtario.android.app

import no.valtario.android.api.systemmessages.SystemMessagesRepository
import org.koin.core.scope.Scope

object SystemMessagesRepositoryDefinition :
    (Scope, ob.a_2) -> SystemMessagesRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ob.a_2
    ): SystemMessagesRepository {
        return AppModules.provideKonsernRetrofit(
            scope
        ).create(SystemMessagesRepository::class.java)
    }
}
