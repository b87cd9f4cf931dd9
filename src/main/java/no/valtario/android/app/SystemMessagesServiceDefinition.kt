package no.valtario.android.app

import app.pension.UserPreferences
import no.valtario.android.api.systemmessages.SystemMessagesService
import org.koin.core.scope.Scope

object SystemMessagesServiceDefinition :
    (Scope, ob.a_2) -> SystemMessagesService {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): SystemMessagesService {
        return SystemMessagesService(
            scope.get<UserPreferences>()
        )
    }
}
