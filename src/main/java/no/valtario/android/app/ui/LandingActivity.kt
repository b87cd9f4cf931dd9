/*
 * Splash screen that shows its layout and then forwards to the next login step. It places its own
 * binding in the base content frame, then reads an AuthStateStore fetched once from Koin and
 * starts PIN login, BankID or bottom-bar login, or PIN setup, finishing itself after each start.
 */
package no.valtario.android.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import android.os.Handler
import app.pension.AuthStateStore
import app.ui.binding.ActivitySplashBinding
import config.BuildConfigHelper
import logging.Logger
import no.valtario.android.ui.login.LoginOIDCActivity
import no.valtario.android.ui.login.PinLoginActivity
import no.valtario.android.ui.login.SetPinCodeActivity
import org.koin.android.ext.android.getKoin

class LandingActivity : NoNavBaseBindingActivity<ActivitySplashBinding, ViewBinding>() {
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityContent(ActivityViewsInflater())
        routeAfterLogin()
    }

    /**
     * Resolved from Koin on first access and cached afterwards; synchronized mode makes concurrent
     * first reads share one instance.
     */
    private val sessionLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AuthStateStore>(AuthStateStore::class, null, null)
    }

    /**
     * Opens the next screen depending on the stored login state.
     */
    private fun routeAfterLogin() {
        val session = getSession()
        // The checks run in order, so onboarded wins over the other flags; with onboarded=false,
        // BankID=true and PIN=false the user goes to SetPinCodeActivity, and with onboarded=false,
        // BankID=true and PIN=true no branch runs and this screen stays open.
        if (session.isOnboarded) {
            PinLoginActivity.start(this, false)
            finish()
        } else if (!session.isBankIdLoggedIn) {
            Logger.e("No BankID Logged-in Information Found! Taking to BankID Login page")
            
            // The build configuration decides whether the bottom-bar host or the OIDC login screen
            // opens.
            if (BuildConfigHelper.isBottomBarEnabled())
            {
                startActivity(Intent(this, BottomBarBaseActivity::class.java))
                Logger.log("Flow: starting BottomBarBaseActivity")
            }
            else {
                startActivity(Intent(this, LoginOIDCActivity::class.java))
            }
            finish()
        } else if (!session.isPinRegistered) {
            Logger.log("Flow: starting PinCodeActiviationActivity")
            Logger.e(" BankID Found, but no PIN registered !!! Taking to PINCode Activation")
            startActivity(Intent(this, SetPinCodeActivity::class.java))
            finish()
        }
    }
    private fun getSession() : AuthStateStore = sessionLazy.value

    override fun onBackPressed() {
        super.onBackPressed()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Passed to setActivityContent, which adds the returned root to the base content frame.
     */
    private inner class ActivityViewsInflater : () -> ActivitySplashBinding {
        override fun invoke(): ActivitySplashBinding {
            return ActivitySplashBinding.inflate(layoutInflater)
        }
    }

    companion object
}
