/*
 * Exercises the PIN screens under Robolectric: the landing screen's routing by stored login state,
 * choosing and repeating a PIN, PIN login with or without a following screen, the keypad lock that
 * grows each round, and changing the PIN. The helpers build an activity from an intent, pop the
 * next intent it started, tap digits on the login keypad layout and advance the main looper, so
 * each step's posted work has run before the test reads the header, the error bubble or the values
 * in the Koin-provided preferences. Koin is stopped after every test.
 */
package no.valtario.android.ui.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.navigation.AppNavigationController
import app.pension.AuthStateStore
import app.pension.CountdownPreferences
import app.pension.UserPreferences
import app.ui.binding.ActivityLoginBinding
import config.BuildConfigHelper
import no.valtario.android.R
import no.valtario.android.app.ui.BottomBarBaseActivity
import no.valtario.android.app.ui.LandingActivity
import no.valtario.android.profile.PINCodeChangeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PinJobsTest {
    @After fun tearDown() = stopKoin()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val authStateStore get() = GlobalContext.get().get<AuthStateStore>()
    private val userPreferences get() = GlobalContext.get().get<UserPreferences>()

    private fun <T : Activity> start(intent: Intent, type: Class<T>): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * Advances the main looper by virtual time, running callbacks posted with delays up to that
     * many seconds without real waiting.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Binds to the parent of the PIN root container, so one binding serves the choose, login and
     * change screens alike.
     */
    private fun views(activity: Activity) =
        ActivityLoginBinding.bind(activity.findViewById<View>(R.id.layoutEnterPinRootContainer)!!.parent as View)

    private fun enter(activity: Activity, pin: String) {
        val keys = with(views(activity).bottomKeyboardLayout) {
            listOf(buttonK0, buttonK1, buttonK2, buttonK3, buttonK4, buttonK5, buttonK6, buttonK7, buttonK8, buttonK9)
        }
        // Subtracting chars gives the key's index: '7' - '0' is 7 and picks buttonK7; a non-digit
        // falls outside the ten keys and throws.
        pin.forEach { keys[it - '0'].performClick() }
        // One idle second after the last key lets work posted for the full PIN run before the
        // caller checks.
        idle()
    }

    private fun bubbleText(activity: Activity): String? =
        views(activity).takeIf { it.layoutIncorrectPinBubble.visibility == View.VISIBLE && it.layoutIncorrectPinBubble.alpha == 1f }?.textBubbleDescription?.text?.toString()

    // job 1
    @Test
    fun landingRoutesByTheStoredLoginState() {
        // The landing screen must finish at once and hand off through one started intent, which
        // route returns.
        fun route(): Intent = start(Intent(app, LandingActivity::class.java), LandingActivity::class.java)
            .also { assertTrue(it.isFinishing) }.let { started(it)!! }

        // With nothing stored, the first destination depends on the bottom bar build flag.
        val login = if (BuildConfigHelper.isBottomBarEnabled()) BottomBarBaseActivity::class else LoginOIDCActivity::class
        assertEquals(login.java.name, route().component!!.className)

        authStateStore.setBankIdLoggedIn(true)
        assertEquals(SetPinCodeActivity::class.java.name, route().component!!.className)

        authStateStore.setPinRegistered(true)
        authStateStore.setOnboarded(true)
        val pinLogin = route()
        assertEquals(PinLoginActivity::class.java.name, pinLogin.component!!.className)
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(pinLogin.getBooleanExtra(PinLoginActivity.finishQuietlyKey, true))
    }

    // job 3
    @Test
    fun choosingAPinRepeatsItThenSavesAndOpensHome() {
        val activity = start(Intent(app, SetPinCodeActivity::class.java), SetPinCodeActivity::class.java)
        assertEquals(app.getString(R.string.choose_pin_code), views(activity).txtLoginMainHeader.text.toString())

        enter(activity, "1234")
        assertEquals(app.getString(R.string.repeat_pin_code), views(activity).txtLoginMainHeader.text.toString())

        enter(activity, "4321")
        // 4321 does not match 1234, so the repeat is refused with the wrong-PIN bubble and nothing
        // is saved or started.
        assertEquals(app.getString(R.string.login_wrong_pin), bubbleText(activity))
        assertEquals("", userPreferences.userPin)
        assertFalse(authStateStore.isPinRegistered)
        assertNull(started(activity))

        // The first choice is still pending after the mismatch, so one matching repeat completes
        // it.
        enter(activity, "1234")
        assertEquals("1234", userPreferences.userPin)
        assertTrue(authStateStore.isPinRegistered)
        assertTrue(authStateStore.isOnboarded)
        assertEquals(BottomBarBaseActivity::class.java.name, started(activity)!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    // job 4
    @Test
    fun pinLoginOpensHomeOrFinishesQuietlyAndRefusesAWrongPin() {
        userPreferences.setUserPin("1234")
        // Same steps per mode: quietly true must finish without starting anything, false must open
        // the bottom bar home.
        for (quietly in listOf(false, true)) {
            PinLoginActivity.start(app, quietly)
            // PinLoginActivity.start uses the application context, so its intent is read from the
            // application's started list.
            val activity = start(shadowOf(app).nextStartedActivity, PinLoginActivity::class.java)

            enter(activity, "9999")
            assertEquals(app.getString(R.string.login_wrong_pin), bubbleText(activity))
            assertFalse(activity.isFinishing)

            enter(activity, "1234")
            assertTrue(activity.isFinishing)
            assertEquals(if (quietly) null else BottomBarBaseActivity::class.java.name, started(activity)?.component?.className)
        }
    }

    @Test
    fun threeWrongPinsLockTheKeypadForLongerEachRoundAndTheLockSurvivesARestart() {
        userPreferences.setUserPin("1234")
        val countdown = CountdownPreferences(app)
        val activity = start(Intent(app, PinLoginActivity::class.java), PinLoginActivity::class.java)
        repeat(3) { enter(activity, "0000") }
        assertEquals(View.VISIBLE, views(activity).mainLockLayout.visibility)
        // The lock left in preferences is about 30 seconds; the range allows for the virtual time
        // enter already idled.
        assertTrue(countdown.getCountdownTimer() in 28..30)

        val restarted = start(Intent(app, PinLoginActivity::class.java), PinLoginActivity::class.java)
        // A new instance reads the same preferences, so it is locked without any wrong entry of
        // its own.
        assertEquals(View.VISIBLE, views(restarted).mainLockLayout.visibility)

        // 31 seconds outlasts the 30-second lock, after which the counter is 0 and the keypad is
        // back.
        idle(31)
        assertEquals(0, countdown.getCountdownTimer())
        assertEquals(View.VISIBLE, views(activity).mainPINLayout.visibility)

        repeat(3) { enter(activity, "0000") }
        // The second round's lock is about 300 seconds, ten times the first.
        assertTrue(countdown.getCountdownTimer() in 298..300)
    }

    // job 5
    @Test
    fun changingThePinChecksTheCurrentOneThenSavesTheNewOne() {
        userPreferences.setUserPin("1234")
        // A plain activity serves as the caller, so the intent openPinCodeChange starts can be
        // read from it.
        val profile = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigationController().openPinCodeChange(profile)
        val change = start(started(profile)!!, PINCodeChangeActivity::class.java)

        enter(change, "9999")
        assertEquals(app.getString(R.string.login_wrong_pin), bubbleText(change))
        // A wrong current PIN keeps the change screen open without moving on.
        assertNull(started(change))

        enter(change, "1234")
        assertTrue(change.isFinishing)
        // A correct current PIN finishes this screen and opens the chooser with the
        // change-specific header.
        val setNew = start(started(change)!!, SetPinCodeActivity::class.java)
        assertEquals(app.getString(R.string.change_pin_set_new_header), views(setNew).txtLoginMainHeader.text.toString())

        enter(setNew, "5678")
        enter(setNew, "5678")
        assertEquals("5678", userPreferences.userPin)
        assertTrue(setNew.isFinishing)
        // After a change the chooser finishes without starting any other screen.
        assertNull(started(setNew))
    }
}
