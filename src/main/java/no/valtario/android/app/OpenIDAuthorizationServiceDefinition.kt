/*
 * Builds an OpenIDAuthorizationService for Koin, resolving each of its three constructor arguments
 * from the scope by parameter type. Lookup parameters are not used, and a missing binding makes
 * the definition fail.
 */
package no.valtario.android.app

import oauth.OpenIDAuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OpenIDAuthorizationServiceDefinition : Function2<Scope, ParametersHolder, OpenIDAuthorizationService> {
    companion object {
        val instance: OpenIDAuthorizationServiceDefinition = OpenIDAuthorizationServiceDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenIDAuthorizationService =
        OpenIDAuthorizationService(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
