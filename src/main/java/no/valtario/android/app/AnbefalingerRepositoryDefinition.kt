/*
 * Produces the AnbefalingerRepository: the Evtevio client that AppModule builds from the
 * requesting scope creates an implementation of the interface from its Java class.
 */
package no.valtario.android.app

import no.valtario.android.api.anbefalinger.AnbefalingerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnbefalingerRepositoryDefinition :
    (Scope, ParametersHolder) -> AnbefalingerRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AnbefalingerRepository {
        return AppModule.provideEvtevioRetrofit(
            scope
        ).create(AnbefalingerRepository::class.java)
    }
}
