/*
 * Persists a countdown value and a second-attempt flag in the app's default shared preferences,
 * using asynchronous apply writes; unset values read as 0 and false.
 */
package app.pension

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class CountdownPreferences(context: Context) {
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Clears the whole default preferences file, so any other keys the app keeps there are erased
     * as well.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    fun isSecondAttempt(): Boolean {
        return preferences.getBoolean(IS_SECOND_ATTEMPT_KEY, false)
    }

    fun getCountdownTimer(): Int {
        return preferences.getInt(COUNTDOWN_TIMER_KEY, 0)
    }

    fun setSecondAttempt(isSecondAttempt: Boolean) {
        preferences.edit().putBoolean(IS_SECOND_ATTEMPT_KEY, isSecondAttempt).apply()
    }

    fun setCountdownTimer(countdownTimerValue: Int) {
        preferences.edit().putInt(COUNTDOWN_TIMER_KEY, countdownTimerValue).apply()
    }

    companion object {
        private const val COUNTDOWN_TIMER_KEY = "countdown_timer"
        private const val IS_SECOND_ATTEMPT_KEY = "is_second_attempt"
    }
}
