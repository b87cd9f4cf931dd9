/*
 * Creates a VerdiutviklingService whose only dependency is the GenericRepository resolved from the
 * calling scope, so it also depends on everything that repository needs.
 */
package no.valtario.android.app

import no.valtario.android.api.GenericRepository
import no.valtario.android.api.poliser.VerdiutviklingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VerdiutviklingServiceDefinition : (Scope, ParametersHolder) -> VerdiutviklingService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VerdiutviklingService {
        return VerdiutviklingService(
            scope.get<GenericRepository>()
        )
    }
}
