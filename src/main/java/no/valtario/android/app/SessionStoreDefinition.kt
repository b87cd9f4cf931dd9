/*
 * Koin definition that creates a fresh SessionStore with no dependencies each time it is invoked.
 */
package no.valtario.android.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.SessionStore

object SessionStoreDefinition : (Scope, ParametersHolder) -> SessionStore {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SessionStore {
        return SessionStore()
    }
}
