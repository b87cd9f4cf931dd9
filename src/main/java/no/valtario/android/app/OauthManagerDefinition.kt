package no.valtario.android.app

import oauth.OpenIDAuthorizationService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class OauthManagerDefinition : Function2<Scope, DefinitionParameters, OpenIDAuthorizationService> {
    companion object {
        val instance: OauthManagerDefinition = OauthManagerDefinition()
    }

    override fun invoke(_this: Scope, parameters: DefinitionParameters): OpenIDAuthorizationService =
        OpenIDAuthorizationService(
            _this.get(),
            _this.get(),
            _this.get(),
        )
}
