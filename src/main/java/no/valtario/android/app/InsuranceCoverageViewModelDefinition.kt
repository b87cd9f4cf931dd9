package no.valtario.android.app

import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.viewmodels.InsuranceCoverageViewModel
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object InsuranceCoverageViewModelDefinition :
    (Scope, ob.a_2) -> InsuranceCoverageViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ob.a_2
    ): InsuranceCoverageViewModel {
        return InsuranceCoverageViewModel(
            scope.get<InsuranceRepository>(),
            scope.get<TokenAuthService>()
        )
    }
}
