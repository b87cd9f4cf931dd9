/*
 * Supplies AktiviteterRepository by passing the scope to AppModule.provideEvtevioRetrofit and
 * asking the result to create an implementation of the interface from its Java class.
 */
package no.valtario.android.app

import no.valtario.android.api.aktivitet.AktiviteterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AktiviteterRepositoryDefinition : (Scope, ParametersHolder) -> AktiviteterRepository {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AktiviteterRepository {
        return AppModule.provideEvtevioRetrofit(
            scope
        ).create(AktiviteterRepository::class.java)
    }

}
