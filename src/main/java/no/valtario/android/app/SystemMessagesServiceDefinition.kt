/*
 * Creates a SystemMessagesService whose only dependency is the UserPreferences resolved from the
 * calling scope.
 */
package no.valtario.android.app

import app.pension.UserPreferences
import no.valtario.android.api.systemmessages.SystemMessagesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SystemMessagesServiceDefinition :
    (Scope, ParametersHolder) -> SystemMessagesService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SystemMessagesService {
        return SystemMessagesService(
            scope.get<UserPreferences>()
        )
    }
}
