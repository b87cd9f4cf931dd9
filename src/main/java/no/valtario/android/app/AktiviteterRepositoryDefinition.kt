package no.valtario.android.app

import no.valtario.android.api.aktivitet.AktiviteterRepository
import org.koin.core.scope.Scope

object AktiviteterRepositoryDefinition : (Scope, ob.a_2) -> AktiviteterRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ob.a_2
    ): AktiviteterRepository {
        return AppModules.provideRetrofit(
            scope
        ).create(AktiviteterRepository::class.java)
    }

}
