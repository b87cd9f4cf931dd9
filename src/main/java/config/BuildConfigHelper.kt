/*
 * Gathers build-time settings into one object: read-only values and flags from BuildConfig, and
 * web page URLs built by appending paths to the web base URL. Its only state is the selected
 * environment, which setEnvironment changes and getEnvironmentUrl resolves. The nested config
 * object returns format strings that callers fill with two values. The feature flags wrap
 * build-time booleans.
 */
package config

import android.content.Context
import environment.Environment
import no.valtario.android.BuildConfig
import no.valtario.android.R

/** The build's settings (BuildConfig, made from pom.xml) and the selected backend environment. */
object BuildConfigHelper {
    /**
     * Starts as EMPTY and is shared across the process because the object is a singleton; nothing
     * here persists it.
     */
    private var selectedEnvironment = Environment.EMPTY

    val openIdConfiguration: String = BuildConfig.OPENID_CONFIGURATION
    val openIdClientId: String = BuildConfig.OPENID_CLIENT_ID
    val openIdClientSecret: String = BuildConfig.OPENID_CLIENT_SECRET
    val valrafenBaseUrl: String = BuildConfig.VALRAFEN_BASE_URL
    const val webTitle = "Valtario"
    val defaultUrl: String = BuildConfig.WEB_BASE_URL + "skader/"
    val utbytteIcon = R.drawable.utbytte_2

    fun isDebugBuild() = BuildConfig.DEBUG
    fun isOfflineMode() = BuildConfig.OFFLINE_MODE
    fun isBottomBarEnabled() = BuildConfig.BOTTOM_BAR_ENABLED
    /**
     * Private mode keeps preference files readable only by this app.
     */
    fun getPrefsMode() = Context.MODE_PRIVATE
    fun securePrefsPassword(): String = BuildConfig.SECURE_PREFS_PASSWORD

    /**
     * Only PROD has a URL, and getEnvironmentUrl maps EMPTY to PROD, so both enum values resolve
     * to API_BASE_URL.
     */
    fun getEnvironments(): Map<Environment, String> = mapOf(Environment.PROD to BuildConfig.API_BASE_URL)
    fun getSelectedEnvironment() = selectedEnvironment
    fun setEnvironment(environment: Environment) {
        selectedEnvironment = environment
    }

    /** Base URL of the konsern API for the selected environment (PROD when none is selected). */
    fun getEnvironmentUrl(): String =
        getEnvironments().getValue(if (selectedEnvironment == Environment.EMPTY) Environment.PROD else selectedEnvironment)
    fun getEvtevioBaseUrl(): String = BuildConfig.EVTEVIO_BASE_URL

    fun getPrivacyUrl() = BuildConfig.WEB_BASE_URL + "personvern"
    fun behandlingUrl() = BuildConfig.WEB_BASE_URL + "forsikring/behandling"
    fun idrettsUrl() = BuildConfig.WEB_BASE_URL + "forsikring/idrett"
    fun naeringsbilUrl() = BuildConfig.WEB_BASE_URL + "forsikring/naeringsbil"
    fun meldSkadeBaseUrl(): String = BuildConfig.WEB_BASE_URL
    fun defaultMeldSkadeUrl() = BuildConfig.WEB_BASE_URL + "meld-skade"
    fun shopInsuranceUrl() = BuildConfig.WEB_BASE_URL + "forsikring"
    fun getOldDinForsikringURL() = BuildConfig.WEB_BASE_URL + "dinforsikring/"
    fun getNewDinForsikringURL() = BuildConfig.WEB_BASE_URL + "din-side/forsikringer/"

    object config {
        fun travelInsuranceTitle() = "Reiseforsikring"
        /**
         * The two %s slots are filled in order by String.format, so the first argument goes to fnr
         * and the second to rnr; the same holds for the URL below.
         */
        fun travelInsuranceUrlFormat() = BuildConfig.WEB_BASE_URL + "reiseforsikring?fnr=%s&rnr=%s"
        fun reportDamageUrlFormat() = BuildConfig.WEB_BASE_URL + "meld-skade/reise?fnr=%s&rnr=%s"
    }

    object FeatureFlags {
        val travelCards = FeatureFlag(BuildConfig.TRAVEL_CARDS_ENABLED)
    }

    /**
     * Wraps a boolean fixed at build time, so isEnabled never changes while the app runs.
     */
    class FeatureFlag(private val enabled: Boolean) {
        fun isEnabled() = enabled
    }
}
