/*
 * Runs a two-pass PIN setup: the first completed entry is stored and the keypad is cleared, and
 * the second is compared with it. On a match the PIN is saved and marked as registered, and after
 * a short delay the activity either finishes alone (change mode, from the "isChangePin" extra) or
 * marks onboarding done and opens the main screen first. On a mismatch the keypad shakes and is
 * cleared, and an error bubble is shown. onCreate must register this class as the pin-complete
 * listener, because that callback is the only thing that drives handlePinEntry.
 */
package no.valtario.android.ui.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import app.util.fadeIn
import app.util.fadeOut
import app.util.isGone
import app.util.makeInvisible
import app.util.setGone
import app.navigation.AppNavigator
import no.valtario.android.R
import no.valtario.android.app.ui.BaseLoginActivity
import no.valtario.android.app.ui.BottomBarBaseActivity
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import listener.PinCompleteListener
import app.pension.AuthStateStore
import app.pension.UserPreferences

class SetPinCodeActivity: BaseLoginActivity(), PinCompleteListener {

    private val isChangePin: Boolean
        get() = intent.getBooleanExtra("isChangePin", false)

    /**
     * Set to true once the first PIN is captured and never set back to false, so after a mismatch
     * every later entry is compared against the same firstPin.
     */
    private var isRepeatStep = false

    /**
     * Holds the first-pass entry until verifyPin compares it with the repeated entry.
     */
    private var firstPin: String = ""

    private val userPreferences: UserPreferences by inject()

    private val authStateStore: AuthStateStore by inject()

    override fun initViews() {

        if (isChangePin) {
            with(activityViews.txtLoginMainHeader) {
                text = getString(R.string.change_pin_set_new_header)
            }

            with(activityViews.txtLoginSubheader) {
                text = getString(R.string.change_pin_set_new_subheader)
            }
        } else {
            // The forgot-PIN button is hidden only during first-time setup; change mode leaves it
            // as the layout defines it.
            with(activityViews.buttonLoginForgetPIN) { setGone() }

            with(activityViews.txtLoginMainHeader) {
                text = getString(R.string.choose_pin_code)
            }

            with(activityViews.txtLoginSubheader) {
                text = getString(R.string.choose_pin_description)
            }
        }

        activityViews.layoutEnterPinRootContainer.contentDescription = getString(R.string.choose_pin_description)
        // makeInvisible hides the fingerprint key without removing it from the layout, unlike the
        // setGone used for the forgot-PIN button.
        with(activityViews.bottomKeyboardLayout.fingerprintKey) { makeInvisible() }
    }

    override fun onPinComplete() {
        handlePinEntry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setPinCompleteListener(this)
    }

    @Suppress("DEPRECATION")
    protected fun verifyPin() {
        // The PIN is saved only when both entries match exactly as strings.
        if (firstPin == pinInput) {
            userPreferences.setUserPin(pinInput)
            authStateStore.setPinRegistered(true)
            playZoomOut()

            if (activityViews.layoutIncorrectPinBubble.isVisible) {
                with(activityViews.layoutIncorrectPinBubble) { fadeOut() }
            }

            // Waits 400 ms, which gives playZoomOut and the bubble fade time to run before the
            // screen changes.
            Handler(Looper.getMainLooper()).postDelayed({
                // Change mode skips onboarding and navigation and just finishes, returning to the
                // screen that opened it.
                if (!isChangePin) {
                    authStateStore.setOnboarded(true)

                    startActivity<BottomBarBaseActivity>()

                    AppNavigator(this).navigateNext()
                }
                finish()

            }, 400)

        } else {
            showShakeAnimation {
                activityViews.layoutEnterPinRootContainer.announceForAccessibility(getString(R.string.accessibility_login_pin_retry))

                // This clears the input again inside the shake callback, in case digits were typed
                // while the animation ran.
                pinInput = ""
                resetDots()


                if (activityViews.layoutIncorrectPinBubble.isGone()) {
                    activityViews.layoutIncorrectPinBubble.fadeIn()
                }
            }
        }
        // Runs in both branches, so the entered PIN is cleared at once, before any callback or
        // delay fires.
        pinInput = ""
    }

    protected fun handlePinEntry() {
        if (!isRepeatStep) {
            activityViews.layoutEnterPinRootContainer.announceForAccessibility(getString(R.string.repeat_pin_code))

            if (isChangePin) {
                with(activityViews.txtLoginMainHeader) {
                    text = getString(R.string.change_pin_repeat_header)
                }
            } else {
                with(activityViews.txtLoginMainHeader) {
                    text = getString(R.string.repeat_pin_code)
                }
            }

            // The PIN is copied before pinInput is cleared for the repeat pass.
            firstPin = pinInput
            pinInput = ""
            resetDots()
            isRepeatStep = true
        } else {
            verifyPin()
        }
    }
}
