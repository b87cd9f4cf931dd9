/*
 * Supplies TravelCardRepository by asking the Konsern client from AppModule to create an
 * implementation of the interface's Java class.
 */
package no.valtario.android.app

import no.valtario.android.api.travelcard.TravelCardRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TravelCardRepositoryDefinition : (Scope, ParametersHolder) -> TravelCardRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TravelCardRepository {
        return AppModule.provideKonsernRetrofit(scope).create(TravelCardRepository::class.java)
    }
}
