package no.valtario.android.app

import no.valtario.android.api.ringmeg.RingMegRepository
import org.koin.core.scope.Scope

object RingMegRepositoryDefinition : (Scope, ob.a_2) -> RingMegRepository {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): RingMegRepository {
        return AppModules.provideRetrofit(
            scope
        ).create(RingMegRepository::class.java)
    }
}
