package no.valtario.android.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.pension.AuthStateStore

internal class SessionStoreDefinition : Function2<Scope, ParametersHolder, AuthStateStore> {
    companion object {
        val instance: SessionStoreDefinition = SessionStoreDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthStateStore =
        AuthStateStore(scope.get())
}
