/*
 * Builds a UserDetailsViewModel from UserPreferences, KundeRepository and
 * OpenIDAuthorizationService resolved in the calling scope.
 */
package no.valtario.android.app

import app.pension.UserPreferences
import no.valtario.android.api.kunde.KundeRepository
import no.valtario.android.viewmodels.UserDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import oauth.OpenIDAuthorizationService

object UserDetailsViewModelDefinition :
    (Scope, ParametersHolder) -> UserDetailsViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserDetailsViewModel {
        // The repository comes from the Konsern client, so this view model needs both that client
        // and the scope's preferences to resolve.
        return UserDetailsViewModel(
            scope.get<UserPreferences>(),
            scope.get<KundeRepository>(),
            scope.get<OpenIDAuthorizationService>()
        )
    }
}
