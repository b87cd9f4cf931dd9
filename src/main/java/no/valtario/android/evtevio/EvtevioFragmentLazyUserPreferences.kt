/*
 * Resolves UserPreferences from Koin only when invoked, which lets the fragment declare the
 * dependency before the container lookup is made.
 */
package no.valtario.android.evtevio

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.pension.UserPreferences

class EvtevioFragmentLazyUserPreferences(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserPreferences {

    override fun invoke(): UserPreferences {
        // The qualifier picks among several UserPreferences definitions; null selects the unnamed
        // one.
        return callbacks.getKoin().get(
            clazz = UserPreferences::class, qualifier = qualifier, parameters = parameters
        )
    }
}
