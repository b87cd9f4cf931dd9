package no.valtario.android.app

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import settings.SettingsStore

internal class SettingsStoreDefinition : Function2<Scope, DefinitionParameters, SettingsStore> {
    companion object {
        val instance: SettingsStoreDefinition = SettingsStoreDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): SettingsStore =
        SettingsStore()
}
