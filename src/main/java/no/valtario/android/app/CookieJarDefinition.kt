/*
 * Gives Koin a CookieJarImpl made with no arguments on each invocation; whether HTTP clients share
 * one jar depends on how this definition is registered.
 */
package no.valtario.android.app

import app.navigation.CookieJarImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CookieJarDefinition : Function2<Scope, ParametersHolder, CookieJarImpl> {
    companion object {
        val instance: CookieJarDefinition = CookieJarDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): CookieJarImpl =
        CookieJarImpl()
}
