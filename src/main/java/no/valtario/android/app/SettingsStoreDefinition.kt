/*
 * Hands Koin a new SettingsStore built with no arguments on every invocation; the scope and lookup
 * parameters go unused.
 */
package no.valtario.android.app

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsStore

internal class SettingsStoreDefinition : Function2<Scope, ParametersHolder, SettingsStore> {
    companion object {
        val instance: SettingsStoreDefinition = SettingsStoreDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsStore =
        SettingsStore()
}
