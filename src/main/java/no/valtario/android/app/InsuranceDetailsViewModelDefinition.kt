package no.valtario.android.app

import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.viewmodels.InsuranceDetailsViewModel
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object InsuranceDetailsViewModelDefinition :
    (Scope, ob.a_2) -> InsuranceDetailsViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ob.a_2
    ): InsuranceDetailsViewModel {
        return InsuranceDetailsViewModel(
            scope.get<InsuranceRepository>(),
            scope.get<TokenAuthService>()
        )
    }
}
