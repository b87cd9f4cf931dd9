package no.valtario.android.app

import org.koin.core.scope.Scope
import y7.SessionStore

object SimpleServiceDefinition : (Scope, ob.a_2) -> SessionStore {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): SessionStore {
        return SessionStore()
    }
}
