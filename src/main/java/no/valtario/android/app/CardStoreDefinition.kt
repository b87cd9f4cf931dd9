package no.valtario.android.app

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.pension.UserPreferences

internal class CardStoreDefinition : Function2<Scope, DefinitionParameters, UserPreferences> {
    companion object {
        val instance: CardStoreDefinition = CardStoreDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): UserPreferences =
        UserPreferences(_this.get())
}
