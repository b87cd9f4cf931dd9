package no.valtario.android.profile

import accessibility.AccessibilityHelper
import android.os.Bundle
import extensions.fadeIn
import extensions.makeInvisible
import listener.PinCompleteListener
import navigation.ActivityNavigator
import no.valtario.android.R
import no.valtario.android.app.ui.BaseLoginActivity
import no.valtario.android.ui.login.SetPinCodeActivity
import org.koin.android.ext.android.inject
import app.pension.UserPreferences

class PINCodeChangeActivity : BaseLoginActivity(), PinCompleteListener {

    private val pinStore by inject<UserPreferences>()

    override fun initViews() {
        activityViews.txtLoginMainHeader.text = getString(R.string.change_pin_header)

        activityViews.txtLoginSubheader.text = getString(R.string.change_pin_subheader)

        activityViews.layoutEnterPinRootContainer.contentDescription = getString(R.string.accessibility_change_pin)

        activityViews.buttonLoginForgetPIN.makeInvisible()

        activityViews.bottomKeyboardlayout.kFingerprint.makeInvisible()
    }

    override fun onPinSubmitted() = validatePin()

    // Opens the new-PIN screen when the entered PIN matches the stored one, otherwise shows the error
    protected fun validatePin() {
        if (pin == pinStore.userPin) {
            ActivityNavigator.start(
                context = this, destinationClass = SetPinCodeActivity::class.java, "isChangePin" to true
            )
            finish()
        } else {
            AccessibilityHelper.announce(activityViews.layoutEnterPinRootContainer, getString(R.string.accessibility_login_pin_retry))
            showPinError {
                pin = ""
                resetPinEntry()
                activityViews.layoutIncorrectPinBubble.fadeIn()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPinCompleteListener(this)
    }
}
