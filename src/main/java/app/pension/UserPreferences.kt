/*
 * Gives typed access, through SecurePreferences, to user settings, cached pension and account
 * data, insurance flags and read-message ids. Each getter reads its key on every call with no
 * in-memory cache, so the defaults are those of SecurePreferences: false, an empty string, -1 for
 * longs and null for absent objects. Boolean, long and object setters commit synchronously, while
 * string setters call putStringOrDefault without commit and are therefore applied asynchronously.
 * Travel cards go through a local Gson and the TypeToken type; every other object uses the Gson
 * injected into SecurePreferences.
 */
package app.pension

import com.google.gson.Gson

import java.util.LinkedHashSet

import environment.Environment
import user.UserDetails

import no.valtario.android.api.norskpensjon.domain.DiskCachedPensionAccount
import no.valtario.android.app.network.api.models.TravelCard

class UserPreferences(private val prefs: SecurePreferences) {

    val appLocale: String get() = prefs.getString(USER_SPECIFIED_APP_LOCALE)

    /**
     * Reads back the JSON written by setCurrentPensionBalance; it returns null when the key was
     * never written.
     */
    val currentPensionBalance: CurrentPensionBalance?
        get() = prefs.getObject(CURRENT_EVTEVIO_BEHOLDNING, CurrentPensionBalance::class)

    val userPin: String get() = prefs.getString(USER_PIN)

    val valtarioToken: String get() = prefs.getString(VALTARIO_TOKEN)

    val hasAskedForBiometricLogin: Boolean get() = prefs.getBoolean(HAS_ASKED_USER_FOR_BIOMETRIC_LOGIN)

    val hasKundeUtbyttAmountLessThan150: Boolean
        get() = prefs.getBoolean(KUNDE_UTBYTTE_AMOUNT_LESS_THAN_150)

    val hasKundeUtbyttPassiveConfirm: Boolean
        get() = prefs.getBoolean(KUNDE_UTBYTTE_PASSIVE_CONFIRM)

    val kundeUtbyttDate: String get() = prefs.getString(KUNDE_UTBYTTE_DATE)

    val lastRequestedPensionAccount: DiskCachedPensionAccount? get() = prefs.getObject(LAST_REQUESTED_PENSION_ACCOUNT, DiskCachedPensionAccount::class)

    /**
     * An unset key reads as -1 from getLong, so this returns -1, not 0, until setPaymentStartAge
     * runs; a stored Int survives the round trip through toInt unchanged.
     */
    val paymentStartAge: Int get() = prefs.getLong(PAYMENT_START_AGE_FOR_PENSION_CALCULATION).toInt()

    val privateSavingForPension: Int get() = prefs.getLong(PRIVATE_SAVING_FOR_PENSION_CALCULATION).toInt()

    val allTravelCards: List<TravelCard>?
        get() {
            val prefsString = prefs.getString(ALL_TRAVEL_CARDS)
            // An empty string means the key was never written; after setAllTravelCards(null) the
            // stored text is the JSON literal null, which Gson also parses back to null.
            if (prefsString.isEmpty()) {
                return null
            }
            return Gson().fromJson(prefsString, TravelCardTypes.travelCardListType)
        }

    val userDetails: UserDetails? get() = prefs.getObject(USER_DETAILS, UserDetails::class)

    val hasUserDismissedEpkTooltip: Boolean get() = prefs.getBoolean(USER_HAS_DISMISSED_EPK_TOOLTIP)

    val hasUserPrefersBiometricLogin: Boolean get() = prefs.getBoolean(USER_PREFERS_BIOMETRIC_LOGIN)

    val weWillCallYouTimestamp: Long get() = prefs.getLong(WE_WILL_CALL_YOU_TIMESTAMP)

    val yearlySalaryForPension: Long get() = prefs.getLong(YEARLY_SALARY_FOR_PENSION)

    val hasBehandlingInsurance: Boolean get() = prefs.getBoolean(BEHANDLING_INSURANCE)

    val previousBottomNavId: Int?
        get() {
            // An absent key reads as -1, and any stored id of zero or below also counts as none:
            // -1 gives null, 0 gives null, 42 gives 42.
            val bottomNavId = prefs.getLong(PREVIOUS_BOTTOMNAV_ID).toInt()
            return if (bottomNavId > 0) {
                bottomNavId
            } else {
                null
            }
        }

    /**
     * True only when no key at all exists in the ValtarioPrefs store that every SecurePreferences
     * instance opens, so entries written by AuthStateStore count too.
     */
    val isEmpty: Boolean get() = !prefs.hasValues

    val hasIdrettsInsurance: Boolean get() = prefs.getBoolean(IDRETTS_INSURANCE)

    val hasKuGivenAsGift: Boolean get() = prefs.getBoolean(IS_KU_GIVEN_AS_GIFT)

    /**
     * Reads, changes and rewrites the whole set; adding an id that is already present leaves the
     * set unchanged but still rewrites it.
     */
    fun markMessageAsRead(messageId: String) {
        val readMessages = getReadMessages()
        readMessages.add(messageId)
        prefs.putObject(READ_MESSAGES_LIST, readMessages)
    }

    /**
     * Removing an id that is not in the set changes nothing, yet the set is still written, which
     * creates the key if it was absent.
     */
    fun markMessageAsUnread(messageId: String) {
        val readMessages = getReadMessages()
        readMessages.remove(messageId)
        prefs.putObject(READ_MESSAGES_LIST, readMessages)
    }

    fun setAppLocale(appLocale: String) {
        // Uses the default commit = false, so the value is applied asynchronously and may not be
        // stored yet when this returns.
        prefs.putStringOrDefault(USER_SPECIFIED_APP_LOCALE, appLocale)
    }

    fun setBehandlingInsurance(hasBehandlingInsurance: Boolean) {
        prefs.putBoolean(BEHANDLING_INSURANCE, hasBehandlingInsurance)
    }

    fun setCurrentPensionBalance(currentPensionBalance: CurrentPensionBalance?) {
        prefs.putObject(CURRENT_EVTEVIO_BEHOLDNING, currentPensionBalance)
    }

    fun setUserPin(userPin: String) {
        prefs.putStringOrDefault(USER_PIN, userPin)
    }

    fun setHasAskedForBiometricLogin(hasAsked: Boolean) {
        prefs.putBoolean(HAS_ASKED_USER_FOR_BIOMETRIC_LOGIN, hasAsked)
    }

    fun setKundeUtbyttAmountLessThan150(hasAmountLessThan150: Boolean) {
        prefs.putBoolean(KUNDE_UTBYTTE_AMOUNT_LESS_THAN_150, hasAmountLessThan150)
    }

    fun setKundeUtbyttClosed(isClosed: Boolean) {
        prefs.putBoolean(IS_KUNDEUTBYTTE_CLOSED_KEY, isClosed)
    }

    fun setKundeUtbyttPassiveConfirm(hasPassiveConfirm: Boolean) {
        prefs.putBoolean(KUNDE_UTBYTTE_PASSIVE_CONFIRM, hasPassiveConfirm)
    }

    fun setIdrettsInsurance(hasIdrettsInsurance: Boolean) {
        prefs.putBoolean(IDRETTS_INSURANCE, hasIdrettsInsurance)
    }

    fun setKundeUtbyttAccount(value: String) {
        prefs.putStringOrDefault(KUNDE_UTBYTTE_ACCOUNT, value)
    }

    fun setKundeUtbyttDate(kundeUtbyttDate: String) {
        prefs.putStringOrDefault(KUNDE_UTBYTTE_DATE, kundeUtbyttDate)
    }

    fun setKuGivenAsGift(hasKuGivenAsGift: Boolean) {
        prefs.putBoolean(IS_KU_GIVEN_AS_GIFT, hasKuGivenAsGift)
    }

    fun setKundeUtbyttSum(value: String) {
        prefs.putStringOrDefault(KUNDE_UTBYTTE_SUM, value)
    }

    fun setKundeUtbyttYear(kundeUtbyttYear: String) {
        prefs.putStringOrDefault(KUNDE_UTBYTTE_YEAR, kundeUtbyttYear)
    }

    fun setLastRequestedPensionAccount(account: DiskCachedPensionAccount?) {
        prefs.putObject(LAST_REQUESTED_PENSION_ACCOUNT, account)
    }

    fun setPaymentStartAge(paymentStartAge: Int) {
        // Stored as a long; paymentStartAge reads it back with toInt, which loses nothing because
        // the value began as an Int.
        prefs.putLong(PAYMENT_START_AGE_FOR_PENSION_CALCULATION, paymentStartAge.toLong())
    }

    fun setPreviousBottomNavId(bottomNavId: Int?) {
        if (bottomNavId == null) {
            // Null removes the key instead of storing a sentinel, so previousBottomNavId then
            // reads -1 and returns null.
            prefs.removeAndCommit(PREVIOUS_BOTTOMNAV_ID)
        } else {
            prefs.putLong(PREVIOUS_BOTTOMNAV_ID, bottomNavId.toLong())
        }
    }

    fun setPrivateSavingForPension(privateSavingForPension: Int) {
        prefs.putLong(PRIVATE_SAVING_FOR_PENSION_CALCULATION, privateSavingForPension.toLong())
    }

    fun setSelectedEnvironment(value: Environment) {
        // Stores the enum constant's name, not its ordinal.
        prefs.putStringOrDefault(SELECTED_ENVIRONMENT, value.name)
    }

    fun setHasKundeUtbytt(value: Boolean) {
        prefs.putBoolean(HAS_KUNDE_UTBYTTE, value)
    }

    fun setAllTravelCards(allTravelCards: List<TravelCard>?) {
        // Builds its own default Gson instead of using the injected one, matching the Gson that
        // the allTravelCards getter uses to read the list back.
        val gson = Gson()
        prefs.putStringOrDefault(ALL_TRAVEL_CARDS, gson.toJson(allTravelCards))
    }

    fun setUserDetails(userDetails: UserDetails?) {
        prefs.putObject(USER_DETAILS, userDetails)
    }

    fun setUserHasDismissedEpkTooltip(userHasDismissedTooltip: Boolean) {
        prefs.putBoolean(USER_HAS_DISMISSED_EPK_TOOLTIP, userHasDismissedTooltip)
    }

    fun setUserPrefersBiometricLogin(userPrefersBiometricLogin: Boolean) {
        prefs.putBoolean(USER_PREFERS_BIOMETRIC_LOGIN, userPrefersBiometricLogin)
    }

    fun setWeWillCallYouTimestamp(timestamp: Long) {
        prefs.putLong(WE_WILL_CALL_YOU_TIMESTAMP, timestamp)
    }

    fun setYearlySalaryForPension(yearlySalaryForPension: Long) {
        prefs.putLong(YEARLY_SALARY_FOR_PENSION, yearlySalaryForPension)
    }

    fun clear() {
        // Wipes every key in the ValtarioPrefs store, not only this class's keys and including
        // AuthStateStore entries, then destroys the store's keys and reopens it.
        prefs.clearAll()
    }


    /**
     * Gson reads the stored value as a raw Set, and the unchecked cast assumes its elements are
     * the strings written by markMessageAsRead; a missing key yields a new empty LinkedHashSet.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getReadMessages(): MutableSet<String> {
        return prefs.getObject(READ_MESSAGES_LIST, Set::class) as MutableSet<String>? ?: LinkedHashSet()
    }

    /**
     * These strings are the stored key names, so changing one leaves any value already saved under
     * the old name unreachable.
     */
    companion object {
        private const val USER_SPECIFIED_APP_LOCALE = "USER_SPECIFIED_APP_LOCALE"

        private const val CURRENT_EVTEVIO_BEHOLDNING = "CURRENT_EVTEVIO_BEHOLDNING"
        private const val HAS_ASKED_USER_FOR_BIOMETRIC_LOGIN = "HAS_ASKED_USER_FOR_BIOMETRIC_LOGIN"
        private const val KUNDE_UTBYTTE_AMOUNT_LESS_THAN_150 = "KUNDE_UTBYTTE_AMOUNT_LESS_THAN_150"
        private const val KUNDE_UTBYTTE_PASSIVE_CONFIRM = "KUNDE_UTBYTTE_PASSIVE_CONFIRM"

        private const val BEHANDLING_INSURANCE = "BEHANDLING_INSURANCE"
        private const val IDRETTS_INSURANCE = "IDRETTS_INSURANCE"
        private const val IS_KU_GIVEN_AS_GIFT = "IS_KU_GIVEN_AS_GIFT"
        private const val KUNDE_UTBYTTE_DATE = "KUNDE_UTBYTTE_DATE"
        private const val KUNDE_UTBYTTE_YEAR = "KUNDE_UTBYTTE_YEAR"
        private const val KUNDE_UTBYTTE_ACCOUNT = "KUNDE_UTBYTTE_ACCOUNT"
        private const val KUNDE_UTBYTTE_SUM = "KUNDE_UTBYTTE_SUM"

        private const val LAST_REQUESTED_PENSION_ACCOUNT = "LAST_REQUESTED_PENSION_ACCOUNT"
        private const val PAYMENT_START_AGE_FOR_PENSION_CALCULATION = "PAYMENT_START_AGE_FOR_PENSION_CALCULATION"
        private const val PRIVATE_SAVING_FOR_PENSION_CALCULATION = "PRIVATE_SAVING_FOR_PENSION_CALCULATION"
        private const val YEARLY_SALARY_FOR_PENSION = "YEARLY_SALARY_FOR_PENSION"

        private const val PREVIOUS_BOTTOMNAV_ID = "PREVIOUS_BOTTOMNAV_ID"
        private const val READ_MESSAGES_LIST = "READ_MESSAGES_LIST"

        private const val ALL_TRAVEL_CARDS = "ALL_TRAVEL_CARDS"
        private const val HAS_KUNDE_UTBYTTE = "HAS_KUNDE_UTBYTTE"
        private const val IS_KUNDEUTBYTTE_CLOSED_KEY = "IS_KUNDEUTBYTTE_CLOSED_KEY"

        private const val VALTARIO_TOKEN = "VALTARIO_TOKEN"

        private const val USER_DETAILS = "USER_DETAILS"
        private const val USER_HAS_DISMISSED_EPK_TOOLTIP =
            "USER_HAS_DISMISSED_EPK_TOOLTIP"
        private const val USER_PIN = "USER_PIN"
        private const val USER_PREFERS_BIOMETRIC_LOGIN = "USER_PREFERS_BIOMETRIC_LOGIN"
        private const val WE_WILL_CALL_YOU_TIMESTAMP = "WE_WILL_CALL_YOU_TIMESTAMP"
        private const val SELECTED_ENVIRONMENT = "SELECTED_ENVIRONMENT"
    }
}
