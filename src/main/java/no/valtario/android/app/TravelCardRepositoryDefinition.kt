package no.valtario.android.app

import no.valtario.android.api.travelcard.TravelCardRepository
import org.koin.core.scope.Scope

object TravelCardRepositoryDefinition : (Scope, ob.a_2) -> TravelCardRepository {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): TravelCardRepository {
        return AppModules.provideKonsernRetrofit(scope).create(TravelCardRepository::class.java)
    }
}
