/*
 * Wraps a Koin lookup of Gson in a no-argument function, so nothing is resolved until the function
 * is invoked.
 */
package no.valtario.android.ui.forsikring

import android.content.ComponentCallbacks
import com.google.gson.Gson
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the Gson instance for the given component.
class GsonProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Gson {
    /**
     * Every call goes back to the Koin container reached through the component, passing the stored
     * qualifier and parameters unchanged.
     */
    override fun invoke(): Gson { return callbacks.getKoin().get(Gson::class, qualifier, parameters) }
}
