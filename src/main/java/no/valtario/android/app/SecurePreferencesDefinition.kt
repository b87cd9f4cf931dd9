/*
 * Creates SecurePreferences with only the Gson instance resolved from the scope passed to its
 * constructor.
 */
package no.valtario.android.app

import com.google.gson.Gson
import app.pension.SecurePreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SecurePreferencesDefinition : (Scope, ParametersHolder) -> SecurePreferences {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SecurePreferences {

        return SecurePreferences(
            scope.get<Gson>()
        )

    }
}
