/*
 * Wraps a Koin lookup as a no-argument function returning UserPreferences, so the lookup happens
 * only when invoked, using the stored component callbacks, qualifier and parameters on every call.
 */
package no.valtario.android.evtevio.fremtid

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.pension.UserPreferences

/**
 * Lazy initializer that resolves [UserPreferences] through Koin.
 */
class KoinLazyFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> UserPreferences {
    override fun invoke(): UserPreferences = callbacks.get<UserPreferences>(qualifier, parameters)
}
