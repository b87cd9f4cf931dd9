package no.valtario.android.app

import app.pension.UserPreferences
import no.valtario.android.api.kunde.KundeRepository
import no.valtario.android.viewmodels.UserDetailsViewModel
import org.koin.core.scope.Scope
import oauth.TokenAuthService

object UserDetailsViewModelDefinition :
    (Scope, ob.a_2) -> UserDetailsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ob.a_2): UserDetailsViewModel {
        return UserDetailsViewModel(
            scope.get<UserPreferences>(),
            scope.get<KundeRepository>(),
            scope.get<TokenAuthService>()
        )
    }
}
