package no.valtario.android.app

import no.valtario.android.api.valrafen.ValrafenRepository
import org.koin.core.scope.Scope

object ValrafenRepositoryDefinition : (Scope, ob.a_2) -> ValrafenRepository {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): ValrafenRepository {
        return AppModules.provideKonsernRetrofit(scope).create(ValrafenRepository::class.java)
    }
}
