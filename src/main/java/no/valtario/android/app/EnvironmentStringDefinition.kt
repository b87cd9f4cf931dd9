package no.valtario.android.app

import config.BuildConfigHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class EnvironmentStringDefinition : Function2<Scope, DefinitionParameters, String> {
    companion object {
        val instance: EnvironmentStringDefinition = EnvironmentStringDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): String =
        BuildConfigHelper.getEnvironmentUrl()
}
