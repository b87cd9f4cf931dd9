/*
 * Returns BuildConfigHelper.getEvtevioBaseUrl() as a String for Koin and ignores lookup
 * parameters. Since the result is a plain String, a qualifier is needed to tell it apart from the
 * main base URL.
 */
package no.valtario.android.app

import config.BuildConfigHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EvtevioBaseUrlDefinition : Function2<Scope, ParametersHolder, String> {
    companion object {
        val instance: EvtevioBaseUrlDefinition = EvtevioBaseUrlDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): String =
        BuildConfigHelper.getEvtevioBaseUrl()
}
