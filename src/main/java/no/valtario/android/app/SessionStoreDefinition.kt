package no.valtario.android.app

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.pension.AuthStateStore

internal class SessionStoreDefinition : Function2<Scope, DefinitionParameters, AuthStateStore> {
    companion object {
        val instance: SessionStoreDefinition = SessionStoreDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): AuthStateStore =
        AuthStateStore(_this.get())
}
