/*
 * Builds UserPreferences for Koin from one dependency that the scope resolves by the constructor's
 * parameter type; lookup parameters go unused.
 */
package no.valtario.android.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.pension.UserPreferences

internal class UserPreferencesDefinition : Function2<Scope, ParametersHolder, UserPreferences> {
    companion object {
        val instance: UserPreferencesDefinition = UserPreferencesDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): UserPreferences =
        UserPreferences(scope.get())
}
