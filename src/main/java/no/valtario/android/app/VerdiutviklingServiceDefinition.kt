package no.valtario.android.app

import no.valtario.android.api.GenericRepository
import no.valtario.android.api.poliser.VerdiutviklingService
import org.koin.core.scope.Scope

object VerdiutviklingServiceDefinition : (Scope, ob.a_2) -> VerdiutviklingService {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): VerdiutviklingService {
        return VerdiutviklingService(
            scope.get<GenericRepository>()
        )
    }
}
