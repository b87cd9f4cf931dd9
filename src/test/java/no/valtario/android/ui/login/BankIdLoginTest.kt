package no.valtario.android.ui.login

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.widget.Button
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.browser.customtabs.CustomTabsService
import androidx.test.core.app.ApplicationProvider
import app.pension.AuthStateStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import no.valtario.android.R
import no.valtario.android.await
import no.valtario.android.signIn
import no.valtario.android.app.ui.BankIDSessionExpiredActivity
import no.valtario.stubs.SignIn
import no.valtario.stubs.StandInServer
import oauth.OpenIDAuthorizationService
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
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
import no.valtario.android.settings.DevSettingsActivity

@RunWith(RobolectricTestRunner::class)
class BankIdLoginTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Resolved from Koin's global context on every access, so it reads whichever container the
     * current test's application started.
     */
    private val store get() = GlobalContext.get().get<AuthStateStore>()

    @Before fun setUp() {
        StandInServer.start()
        // a browser on the device: AppAuth starts the authorization request in one
        val browser = ComponentName("com.android.chrome", "Main")
        // The package gets a signature and, below, an activity filtering BROWSABLE and DEFAULT
        // VIEW intents for http and https, so a package-manager query for an app that opens web
        // links finds one.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("00")) })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
    }

    @After fun tearDown() {
        StandInServer.stop()
        // Stopping Koin ends the global container, so the next test's application starts with
        // fresh singletons instead of this test's login state.
        stopKoin()
    }

    /** Awaits the start of [activity] among those [next] hands out (each screen's started intents, in order). */
    private fun started(activity: Class<*>, next: () -> Intent?): Intent =
        await { generateSequence(next).firstOrNull { it.component?.className == activity.name } }

    /** Taps "log in", then plays the browser: GETs the authorization request from the stand-in and hands the
     *  redirect it answers to AppAuth's redirect activity; AppAuth's result goes back to the login screen. */
    private fun logIn(login: LoginOIDCActivity, beforeResult: () -> Unit = {}) {
        compose.onNodeWithText(login.getString(R.string.login_with_bankid)).performClick()
        val request = await { shadowOf(login).nextStartedActivityForResult }
        // The screen matches this request code when receiveResult later delivers AppAuth's answer.
        assertEquals(LoginOIDCActivity.REQUEST_AUTH_CODE, request.requestCode)
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request.intent).setup()
        // The management activity's first started intent is the browser's, and its data is the
        // full authorization request URL.
        val authorization = shadowOf(management.get()).nextStartedActivity.data.toString()
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(authorization).build()).execute().header("Location")!!
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving the VIEW intent proves the manifest routes the redirect URI to AppAuth's
        // receiver and not to another activity.
        assertEquals(RedirectUriReceiverActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, view).create().get()
        // The receiver forwards the redirect to the management activity; pausing first and
        // resuming after newIntent gives it the lifecycle of an activity returning from the
        // browser.
        management.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
        beforeResult()
        shadowOf(login).receiveResult(request.intent, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
    }

    @Test fun logInExchangesTheCodeStoresTheLoginAndOpensChoosePin() {
        val login = Robolectric.buildActivity(LoginOIDCActivity::class.java).setup().get()
        logIn(login)
        started(SetPinCodeActivity::class.java) { shadowOf(login).nextStartedActivity }
        assertTrue(store.authState.accessToken in StandInServer.tokens)
        assertTrue(store.isBankIdLoggedIn)
    }

    @Test fun developerOptionsOpenDevSettingsInANonReleaseBuild() {
        val login = Robolectric.buildActivity(LoginOIDCActivity::class.java).setup().get()
        compose.onNodeWithText(login.getString(R.string.login_dev_options)).performClick()
        started(DevSettingsActivity::class.java) { shadowOf(login).nextStartedActivity }
    }

    @Test fun aFailedLoginShowsTheErrorPopupWhoseActionTriesAgain() {
        val login = Robolectric.buildActivity(LoginOIDCActivity::class.java).setup().get()
        logIn(login) { SignIn.reset() } // the sign-in service no longer knows the code: the exchange fails
        await { runCatching { compose.onNodeWithText(login.getString(R.string.login_error_popup_title)).assertExists() }.getOrNull() }
        compose.onNodeWithText(login.getString(R.string.error_popup_action_try_again)).performClick()
        // Trying again must start a new authorization request for result with the same request
        // code.
        await { generateSequence { shadowOf(login).nextStartedActivityForResult }.firstOrNull { it.requestCode == LoginOIDCActivity.REQUEST_AUTH_CODE } }
    }

    @Test fun anAuthorizedCallGivesTheStoredTokenAndLeavesNoBrowserServiceBound() {
        val tabs = ComponentName("com.android.chrome", "Tabs") // the browser offers custom tabs: AppAuth binds to it
        shadowOf(app.packageManager).addServiceIfNotPresent(tabs)
        // With a custom tabs service on offer AppAuth binds to it; the empty connection list after
        // the call shows that binding was released.
        shadowOf(app.packageManager).addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        signIn()
        assertEquals("Bearer test-token", runBlocking { GlobalContext.get().get<OpenIDAuthorizationService>().provideAuthorizationHeader() })
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test fun refreshRefusedWithInvalidGrantBringsSessionExpiredWhoseButtonLeadsToLogin() {
        val login = Robolectric.buildActivity(LoginOIDCActivity::class.java).setup().get()
        logIn(login)
        started(SetPinCodeActivity::class.java) { shadowOf(login).nextStartedActivity }
        // Forces the next header request to refresh the token first.
        store.authState.needsTokenRefresh = true
        SignIn.refreshTokens.clear() // the sign-in service has ended the session
        // Launched on the IO dispatcher so the refresh runs off the main thread while the test
        // polls for the started screen.
        GlobalScope.launch(Dispatchers.IO) { GlobalContext.get().get<OpenIDAuthorizationService>().provideAuthorizationHeader() }
        // The session-expired screen is started from the application context, so it appears among
        // the application's started intents.
        val expired = started(BankIDSessionExpiredActivity::class.java) { shadowOf(app).nextStartedActivity }
        val screen = Robolectric.buildActivity(BankIDSessionExpiredActivity::class.java, expired).setup().get()
        screen.findViewById<Button>(R.id.buttonRenewLogin)!!.performClick()
        val again = shadowOf(screen).nextStartedActivity
        assertEquals(LoginOIDCActivity::class.java.name, again.component!!.className)
        // Together these flags make login the root of a new task with the old back stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, again.flags)
    }
}
