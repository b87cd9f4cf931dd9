/*
 * Checks the PIN typed on the keypad against the stored user PIN and enforces a lockout. Every
 * third wrong PIN in a row hides the keypad for 30 seconds the first time and for 300 seconds each
 * later time, until a correct PIN resets that escalation. The remaining lock seconds are written
 * to CountdownPreferences on each tick, so onCreate can resume a lock after the activity is
 * recreated. The base class supplies pinInput, the dots and the animations, and it calls
 * onPinComplete through the listener registered in onCreate.
 */
package no.valtario.android.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import app.navigation.AppNavigationController
import app.pension.CountdownPreferences
import app.pension.UserPreferences
import app.util.fadeIn
import app.util.makeInvisible
import app.util.setGone
import app.util.show
import listener.PinCompleteListener
import no.valtario.android.R
import no.valtario.android.app.ui.BaseLoginActivity
import no.valtario.android.app.ui.BottomBarBaseActivity
import org.koin.android.ext.android.inject

class PinLoginActivity : BaseLoginActivity(), PinCompleteListener {

    companion object {
        /**
         * This is an intent extra. When it is true, a correct PIN only finishes this activity and
         * uncovers whatever lies below it, instead of opening BottomBarBaseActivity.
         */
        const val finishQuietlyKey = "finishQuietly"
        private const val MAX_ATTEMPTS = 3
        private const val LOCK_SECONDS = 30
        private const val SECOND_LOCK_SECONDS = 300

        fun start(context: Context, finishQuietly: Boolean) {
            AppNavigationController().openPinLogin(context, finishQuietly)
        }
    }

    private val userPreferences: UserPreferences by inject()

    private val countdownPreferences by lazy { CountdownPreferences(this) }

    /**
     * Counts wrong PINs since the last lock. The count is held in memory only, so a recreated
     * activity starts again from zero, while a lock itself is restored from preferences.
     */
    private var wrongAttempts = 0

    private var lockCountdown: CountDownTimer? = null

    override fun initViews() {
        activityViews.txtLoginMainHeader.text = getString(R.string.login_pin_header)
        activityViews.txtLoginSubheader.text = getString(R.string.login_pin_subheader)
        activityViews.layoutEnterPinRootContainer.contentDescription = getString(R.string.login_pin_subheader)
        activityViews.bottomKeyboardLayout.fingerprintKey.makeInvisible()
        activityViews.buttonLoginForgetPIN.setOnClickListener {
            AppNavigationController().showResetAppDialog(this, logoutAll = true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPinCompleteListener(this)
        // A stored value above zero means a lock was still running when the activity went away, so
        // the lock resumes with those seconds.
        if (countdownPreferences.getCountdownTimer() > 0) {
            startLockCountdown(countdownPreferences.getCountdownTimer())
        }
    }

    override fun onPinComplete() {
        if (pinInput == userPreferences.userPin) {
            // Clearing both the flag and the stored countdown means the next lock starts short
            // again, at LOCK_SECONDS.
            countdownPreferences.setSecondAttempt(false)
            countdownPreferences.setCountdownTimer(0)
            pinInput = ""
            playZoomOut()
            if (!intent.getBooleanExtra(finishQuietlyKey, false)) {
                startActivity(Intent(this, BottomBarBaseActivity::class.java))
            }
            finish()
        } else {
            onWrongPin()
        }
    }

    private fun onWrongPin() {
        wrongAttempts++
        showShakeAnimation {
            activityViews.layoutEnterPinRootContainer.announceForAccessibility(getString(R.string.accessibility_login_pin_retry))
            pinInput = ""
            resetDots()
            activityViews.textBubbleDescription.text = getString(R.string.login_wrong_pin)
            activityViews.layoutIncorrectPinBubble.fadeIn()
        }
        // On the third miss the counter resets. The flag is read before it is set, so the first
        // lock lasts 30 seconds and every later one lasts 300.
        if (wrongAttempts >= MAX_ATTEMPTS) {
            wrongAttempts = 0
            val seconds = if (countdownPreferences.isSecondAttempt()) SECOND_LOCK_SECONDS else LOCK_SECONDS
            countdownPreferences.setSecondAttempt(true)
            startLockCountdown(seconds)
        }
    }

    // Locks the keypad until the countdown ends; the remaining seconds survive a restart
    private fun startLockCountdown(seconds: Int) {
        activityViews.mainPINLayout.setGone()
        activityViews.bottomKeyboardLayout.root.makeInvisible()
        activityViews.mainLockLayout.show()
        lockCountdown = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so the label never shows 0 while time remains. For example, 29001 ms
                // left gives 30, and 1 ms left gives 1.
                val secondsLeft = ((millisUntilFinished + 999) / 1000).toInt()
                countdownPreferences.setCountdownTimer(secondsLeft)
                activityViews.lockedTimer.text = getString(R.string.login_pin_locked_timer, secondsLeft)
            }

            override fun onFinish() {
                countdownPreferences.setCountdownTimer(0)
                activityViews.mainLockLayout.setGone()
                activityViews.mainPINLayout.show()
                activityViews.bottomKeyboardLayout.root.show()
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        lockCountdown?.cancel()
    }
}
