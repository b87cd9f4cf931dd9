package no.valtario.android.app

import no.valtario.android.api.kunde.KundeRepository
import org.koin.core.scope.Scope

object KundeRepositoryDefinition : (Scope, ob.a_2) -> KundeRepository {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): KundeRepository {
        return AppModules.provideKonsernRetrofit(scope).create(KundeRepository::class.java)
    }
}
