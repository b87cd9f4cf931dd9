/*
 * Switches the language by setting the default Locale and rewriting a context's resource
 * configuration. init applies a language tag and useSystemLocale applies the device's first system
 * locale, both through one instance held by the companion.
 */
package locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/** Applies the app's language: the default one, the user's choice or the system's. */
class LocaleManager private constructor() {

    fun setLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        // Copies the current configuration, so only the locale differs when it is applied.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun useSystemLocale(context: Context) {
        setLocale(context, Resources.getSystem().configuration.locales[0])
    }

    companion object {
        private val instance = LocaleManager()

        fun init(context: Context, defaultLanguage: String) {
            instance.setLocale(context, Locale(defaultLanguage))
        }

        fun getInstance() = instance
    }
}
