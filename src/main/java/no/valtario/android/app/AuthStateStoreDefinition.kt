/*
 * A Koin definition written as a function object: it builds an AuthStateStore from the one
 * dependency it resolves in the given scope and ignores the parameters.
 */
package no.valtario.android.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.pension.AuthStateStore

internal class AuthStateStoreDefinition : Function2<Scope, ParametersHolder, AuthStateStore> {
    companion object {
        val instance: AuthStateStoreDefinition = AuthStateStoreDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthStateStore =
        AuthStateStore(scope.get())
}
