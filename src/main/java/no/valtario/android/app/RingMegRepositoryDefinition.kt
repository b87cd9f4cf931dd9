/*
 * Supplies RingMegRepository by having the Evtevio client that AppModule builds for this scope
 * create an implementation of the interface.
 */
package no.valtario.android.app

import no.valtario.android.api.ringmeg.RingMegRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RingMegRepositoryDefinition : (Scope, ParametersHolder) -> RingMegRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RingMegRepository {
        return AppModule.provideEvtevioRetrofit(
            scope
        ).create(RingMegRepository::class.java)
    }
}
