package no.valtario.android.app

import no.valtario.android.api.poliser.PoliserRepository
import org.koin.core.scope.Scope

object PoliserRepositoryDefinition : (Scope, ob.a_2) -> PoliserRepository {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): PoliserRepository {
        return AppModules.provideRetrofit(scope).create(PoliserRepository::class.java)
    }
}
