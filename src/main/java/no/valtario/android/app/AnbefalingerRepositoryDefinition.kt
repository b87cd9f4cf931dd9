package no.valtario.android.app

import no.valtario.android.api.anbefalinger.AnbefalingerRepository
import org.koin.core.scope.Scope

object AnbefalingerRepositoryDefinition :
    (Scope, ob.a_2) -> AnbefalingerRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ob.a_2
    ): AnbefalingerRepository {
        return AppModules.provideRetrofit(
            scope
        ).create(AnbefalingerRepository::class.java)
    }
}
