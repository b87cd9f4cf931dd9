/*
 * Drives BottomBarBaseActivity with Robolectric against StandInServer: tab selection, the profile
 * tab's rows, consent switch, app reset and language choice. Helpers build the home activity,
 * select the profile tab and idle the main looper so the fragment is committed, then bind the
 * tab's view. Tests that need server data call signIn first, and some edit StandInServer's JSON
 * state before the screen loads. Started intents are read one at a time through Robolectric's
 * shadow, each read removing the intent it returns. The server is started before each test, and
 * both the server and Koin are stopped after it.
 */
package no.valtario.android.app.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.pension.AuthStateStore
import app.pension.UserPreferences
import app.ui.binding.FragmentProfileBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import config.BuildConfigHelper
import no.valtario.android.BuildConfig
import no.valtario.android.R
import no.valtario.android.await
import no.valtario.android.signIn
import no.valtario.android.profile.PINCodeChangeActivity
import no.valtario.android.profile.ProfileFragment
import no.valtario.android.ui.forsikring.MainInsuranceFragment
import no.valtario.android.ui.login.PinLoginActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.valrafen.ValrafenActivity
import no.valtario.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * An empty Compose rule lets the tests find and click Compose nodes that the activities
     * themselves host, such as the language dialog.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val preferences get() = GlobalContext.get().get<UserPreferences>()
    private val authStateStore get() = GlobalContext.get().get<AuthStateStore>()
    /**
     * This is the live JSON object inside StandInServer's state. The tests write to it before the
     * screen loads and read it back to see what the app sent.
     */
    private val consent get() = StandInServer.state.getAsJsonObject("konsern").getAsJsonObject("norskPensjon").getAsJsonObject("samtykke")

    @Before fun setUp() = StandInServer.start()

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    /**
     * setup() runs the activity through create, start and resume. The intent parameter lets a test
     * pass the language-restart extra.
     */
    private fun home(intent: Intent = Intent(app, BottomBarBaseActivity::class.java)) =
        Robolectric.buildActivity(BottomBarBaseActivity::class.java, intent).setup().get()

    private fun nav(home: Activity) = home.findViewById<BottomNavigationView>(R.id.valtario_bottomNav)!!

    private fun tab(home: FragmentActivity) = home.supportFragmentManager.findFragmentById(R.id.content_frame)

    /**
     * Selecting the tab only schedules the fragment transaction, so the main looper must be idled
     * before the ProfileFragment can be found and its view bound.
     */
    private fun profile(home: FragmentActivity): FragmentProfileBinding {
        nav(home).selectedItemId = R.id.nav_profile
        shadowOf(Looper.getMainLooper()).idle()
        return FragmentProfileBinding.bind((tab(home) as ProfileFragment).requireView())
    }

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test fun homeShowsTheChosenTabAndOpensOnTheProfileTabAfterALanguageChange() {
        val home = home()
        val nav = nav(home)
        // The insurance tab is selected by default, before any idle; its fragment exists only
        // after the looper has run.
        assertEquals(R.id.nav_insurance, nav.selectedItemId)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tab(home) is MainInsuranceFragment)
        nav.selectedItemId = R.id.nav_profile
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tab(home) is ProfileFragment)
        // Only one fragment is left, so switching tabs replaces the previous tab's fragment rather
        // than adding another beside it.
        assertEquals(1, home.supportFragmentManager.fragments.size)

        // With the language-restart extra, the new home opens on the profile tab instead of the
        // default insurance tab.
        val restarted = home(Intent(app, BottomBarBaseActivity::class.java).putExtra("is_language_change_restart", true))
        assertEquals(R.id.nav_profile, nav(restarted).selectedItemId)
        assertTrue(tab(restarted) is ProfileFragment)
    }

    @Test fun profileShowsNameAndVersionAndItsSwitchReadsAndSetsTheNorskPensjonConsent() {
        signIn()
        consent.addProperty("status", "GITT")
        consent.addProperty("active", true)
        val home = home()
        val views = profile(home)
        // The user name is loaded asynchronously from StandInServer, so the test waits for it. The
        // version text is filled straight away and is asserted without waiting.
        await { views.textUsername.text.toString().takeIf { it == "Kari Nordmann" } }
        assertEquals(app.getString(R.string.profile_version_and_build_number, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE), views.textVersionNumber.text.toString())
        await { views.switchNorskEvtevioConsent.isChecked.takeIf { it } }

        views.switchNorskEvtevioConsent.performClick()
        // Turning the switch off must send a withdrawal, which StandInServer records as status
        // TRUKKET; the test waits for that before checking the switch.
        await { consent["status"].asString.takeIf { it == "TRUKKET" } }
        assertFalse(views.switchNorskEvtevioConsent.isChecked)

        // back from the back stack, the profile's new view is filled again
        home.supportFragmentManager.beginTransaction().replace(R.id.content_frame, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.popBackStack()
        // The fragment is rebound from the fragment manager because the view bound earlier belongs
        // to the view that was destroyed.
        await { FragmentProfileBinding.bind(tab(home)!!.requireView()).textUsername.text.toString().takeIf { it == "Kari Nordmann" } }
    }

    /**
     * No signIn is needed: each row only starts an activity, which the test reads in click order,
     * one intent per row.
     */
    @Test fun profileRowsOpenChangePinInboxPinLoginAndThePrivacyPage() {
        val home = home()
        val views = profile(home)
        views.layoutChangePin.performClick()
        assertEquals(PINCodeChangeActivity::class.java.name, started(home).component!!.className)
        views.layoutInbox.performClick()
        assertEquals(ValrafenActivity::class.java.name, started(home).component!!.className)
        views.layoutLogout.performClick()
        assertEquals(PinLoginActivity::class.java.name, started(home).component!!.className)
        views.layoutPrivacyPolicy.performClick()
        val web = started(home)
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(BuildConfigHelper.getPrivacyUrl(), web.getStringExtra(WebViewActivity.weblinkKey))
    }

    @Test fun resetAppAsksFirstThenClearsTheLoginAndPinAndReturnsToLanding() {
        signIn()
        preferences.setUserPin("1234")
        authStateStore.setBankIdLoggedIn(true)
        authStateStore.setPinRegistered(true)
        val home = home()
        profile(home).layoutResetApp.performClick()
        // After the first click only the confirmation dialog is shown: the PIN is still stored and
        // no activity has started.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("1234", preferences.userPin)
        assertNull(started(home))

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Clearing the login ends with LandingActivity being started, which happens
        // asynchronously, so the test waits for the started intent.
        val landing = await { started(home) }
        assertEquals(LandingActivity::class.java.name, landing.component!!.className)
        // The PIN is reset to an empty string, and the PIN and BankID flags and the AuthState all
        // show signed out.
        assertEquals("", preferences.userPin)
        assertFalse(authStateStore.isPinRegistered)
        assertFalse(authStateStore.isBankIdLoggedIn)
        assertFalse(authStateStore.authState.isAuthorized)
    }

    /** Chooses [language] in the profile tab's dialog and returns home as the app restarts it. */
    private fun chooseLanguage(home: FragmentActivity, language: String): BottomBarBaseActivity {
        profile(home).layoutAppLanguage.performClick()
        compose.onNodeWithText(language).performClick()
        compose.onNodeWithText(home.getString(R.string.defaults_ok_button_title)).performClick()
        // Pulls started intents until one targets BottomBarBaseActivity, dropping any others on
        // the way. If none is found, firstOrNull returns null and await tries again.
        val restart = await { generateSequence { started(home) }.firstOrNull { it.component?.className == BottomBarBaseActivity::class.java.name } }
        assertTrue(restart.getBooleanExtra("is_language_change_restart", false))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        // The returned home is built from the restart intent itself, so it gets the
        // language-restart extra and the new locale.
        return home(restart)
    }

    /**
     * Reads the nav item title and the logout row text, as two strings that show which language
     * the UI is in.
     */
    private fun profileTexts(home: BottomBarBaseActivity) =
        listOf(nav(home).menu.findItem(R.id.nav_profile).title.toString(), FragmentProfileBinding.bind((tab(home) as ProfileFragment).requireView()).layoutLogout.text.toString())

    @Test fun appLanguageIsChosenInTheDialogThenSavedAppliedAndHomeRestartsOnTheProfileTabInThatLanguage() {
        val home = home()
        // Before any choice, the language row shows the system option and the UI is in Norwegian.
        assertEquals(app.getString(R.string.profile_language_system), profile(home).textAppLanguageCurrent.text.toString())
        assertEquals(listOf("Profil", "Logg ut"), profileTexts(home))

        val english = chooseLanguage(home, "English")
        assertEquals("en", preferences.appLocale)
        // Choosing English saves "en" and also changes the JVM default Locale, so strings from
        // then on resolve in English.
        assertEquals("en", Locale.getDefault().language)
        assertEquals(listOf("Profile", "Log out"), profileTexts(english))

        // The second choice starts from the English home, so the dialog is opened on the screen
        // that was restarted.
        val norwegian = chooseLanguage(english, "Norsk bokmål")
        assertEquals("nb", preferences.appLocale)
        assertEquals(listOf("Profil", "Logg ut"), profileTexts(norwegian))
    }
}
