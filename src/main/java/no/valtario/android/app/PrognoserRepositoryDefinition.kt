package no.valtario.android.app

import no.valtario.android.api.prognoser.PrognoserRepository
import org.koin.core.scope.Scope

object PrognoserRepositoryDefinition : (Scope, ob.a_2) -> PrognoserRepository {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): PrognoserRepository {
        return AppModules.provideRetrofit(scope).create(PrognoserRepository::class.java)
    }
}
