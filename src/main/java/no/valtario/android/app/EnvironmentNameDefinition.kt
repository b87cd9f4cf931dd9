package no.valtario.android.app

import config.BuildConfigHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class EnvironmentNameDefinition : Function2<Scope, DefinitionParameters, String> {
    companion object {
        val instance: EnvironmentNameDefinition = EnvironmentNameDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): String =
        BuildConfigHelper.getEnvironmentName()
}
