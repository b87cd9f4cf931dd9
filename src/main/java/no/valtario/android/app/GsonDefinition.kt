/*
 * Provides the Gson used by createRetrofit's converter. Lenient parsing accepts input that strict
 * JSON would reject, and Date fields use a millisecond pattern with no time zone part.
 */
package no.valtario.android.app

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GsonDefinition : Function2<Scope, ParametersHolder, Gson> {
    companion object {
        val instance: GsonDefinition = GsonDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Gson =
        GsonBuilder()
            .setLenient()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
            .create()
}
