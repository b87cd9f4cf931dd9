/*
 * Builds a NorskEvtevioService from the scope's NorskEvtevioRepository, UserPreferences and
 * OpenIDAuthorizationService.
 */
package no.valtario.android.app

import app.pension.UserPreferences
import no.valtario.android.api.norskpensjon.NorskEvtevioRepository
import no.valtario.android.api.norskpensjon.NorskEvtevioService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object NorskEvtevioServiceDefinition : (Scope, ParametersHolder) -> NorskEvtevioService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NorskEvtevioService {
        // Kotlin evaluates the three scope.get calls left to right, and the first type with no
        // definition stops construction with a Koin exception.
        return NorskEvtevioService(
            scope.get<NorskEvtevioRepository>(),
            scope.get<UserPreferences>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
