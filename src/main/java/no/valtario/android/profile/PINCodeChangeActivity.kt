/*
 * Reuses the login PIN screen to check the user's current PIN before a new one is chosen. onCreate
 * registers this activity as its own PIN-complete listener, so a finished entry runs validatePin.
 * That method compares pinInput with the PIN held in UserPreferences. A match opens
 * SetPinCodeActivity with the isChangePin flag and closes this screen; a mismatch shakes the
 * keypad and clears the entry.
 */
package no.valtario.android.profile

import android.content.Intent
import android.os.Bundle
import app.util.fadeIn
import app.util.makeInvisible
import listener.PinCompleteListener
import no.valtario.android.R
import no.valtario.android.app.ui.BaseLoginActivity
import no.valtario.android.ui.login.SetPinCodeActivity
import org.koin.android.ext.android.inject
import app.pension.UserPreferences

class PINCodeChangeActivity : BaseLoginActivity(), PinCompleteListener {

    /**
     * Resolved lazily from Koin on first use; supplies userPin for the comparison.
     */
    private val pinStore by inject<UserPreferences>()

    override fun initViews() {
        activityViews.txtLoginMainHeader.text = getString(R.string.change_pin_header)

        activityViews.txtLoginSubheader.text = getString(R.string.change_pin_subheader)

        activityViews.layoutEnterPinRootContainer.contentDescription = getString(R.string.accessibility_change_pin)

        // The forgot-PIN button and the fingerprint key are hidden, so the current PIN must be
        // typed.
        activityViews.buttonLoginForgetPIN.makeInvisible()

        activityViews.bottomKeyboardLayout.fingerprintKey.makeInvisible()
    }

    override fun onPinComplete() = validatePin()

    // Opens the new-PIN screen when the entered PIN matches the stored one, otherwise shows the error
    protected fun validatePin() {
        if (pinInput == pinStore.userPin) {
            startActivity(
                Intent(this, SetPinCodeActivity::class.java).putExtra("isChangePin", true)
            )
            // Finishing removes this check from the back stack, so going back from the new-PIN
            // screen does not return here.
            finish()
        } else {
            activityViews.layoutEnterPinRootContainer.announceForAccessibility(getString(R.string.accessibility_login_pin_retry))
            showShakeAnimation {
                // Runs inside the shake block, so the wrong entry is cleared, the dots are reset
                // and the error bubble is shown together.
                pinInput = ""
                resetDots()
                activityViews.layoutIncorrectPinBubble.fadeIn()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity so completed entries reach onPinComplete.
        setPinCompleteListener(this)
    }
}
