package no.valtario.android.app

import com.google.gson.Gson
import app.pension.SecurePreferences
import org.koin.core.scope.Scope

object GsonServiceDefinition : (Scope, ob.a_2) -> SecurePreferences {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): SecurePreferences {

        return SecurePreferences(
            scope.get<Gson>()
        )

    }
}
