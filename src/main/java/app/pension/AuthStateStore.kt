/*
 * Keeps the AppAuth authorization state and three login flags in the encrypted preferences,
 * caching the deserialized state in memory after the first read. Reads of authState load lazily,
 * writes update the cache and persist synchronously, and logout resets the flags and the state
 * together.
 */
package app.pension

import net.openid.appauth.AuthState

class AuthStateStore(private val prefs: SecurePreferences) {

    // Loaded from preferences on first access, then kept in memory.
    private lateinit var activeAuthState: AuthState

    var authState: AuthState
        get() {
            // Only the first read reaches storage; an empty stored string means nothing was saved,
            // so a fresh AuthState is used.
            if (!::activeAuthState.isInitialized) {
                val serializedAuthState: String = prefs.getString(USER_AUTH_STATE)
                activeAuthState = if (serializedAuthState.isEmpty()) {
                    AuthState()
                } else {
                    AuthState.jsonDeserialize(serializedAuthState)
                }
            }
            return activeAuthState
        }
        set(authState) {
            activeAuthState = authState
            val serializedAuthState: String = authState.jsonSerializeString()
            // Passing true commits synchronously, so the state is written before the setter
            // returns.
            prefs.putStringOrDefault(USER_AUTH_STATE, serializedAuthState, true)
        }

    val isBankIdLoggedIn: Boolean
        get() = prefs.getBoolean(USER_BANKID_LOGGED_IN)

    val isOnboarded: Boolean
        get() = prefs.getBoolean(USER_ONBOARDED)

    val isPinRegistered: Boolean
        get() = prefs.getBoolean(USER_PIN_REGISTED)

    fun setBankIdLoggedIn(state: Boolean) {
        prefs.putBoolean(USER_BANKID_LOGGED_IN, state)
    }

    fun setOnboarded(isOnboarded: Boolean) {
        prefs.putBoolean(USER_ONBOARDED, isOnboarded)
    }

    fun setPinRegistered(isPinRegistered: Boolean) {
        prefs.putBoolean(USER_PIN_REGISTED, isPinRegistered)
    }

    fun logout(logoutFromBankID: Boolean) {
        if (logoutFromBankID) {
            setBankIdLoggedIn(false)
        }
        setPinRegistered(false)
        setOnboarded(false)
        prefs.remove(USER_AUTH_STATE)
        // Replacing the cache stops later reads from returning the old state, because the getter
        // reloads only while the field is uninitialized.
        activeAuthState = AuthState()
    }

    companion object {
        private const val USER_BANKID_LOGGED_IN = "USER_BANKID_LOGGED_IN"
        private const val USER_ONBOARDED = "USER_ONBOARDED"
        private const val USER_PIN_REGISTED = "USER_PIN_REGISTED"
        private const val USER_AUTH_STATE = "USER_AUTH_STATE"
    }
}
