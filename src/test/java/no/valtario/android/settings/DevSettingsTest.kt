/*
 * Robolectric test that runs DevSettingsActivity against StandInServer and checks each developer
 * control by its effect. The balance dialog writes UserPreferences, the clear and reset controls
 * empty stored values, and invalidating tokens ends the token on the server and marks the auth
 * state for refresh. The auth-level controls show a dialog or start a web view, and the crash
 * control throws. Preferences are resolved from Koin on each access, and Koin is stopped after the
 * test.
 */
package no.valtario.android.settings

import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.pension.AuthStateStore
import app.pension.UserPreferences
import app.ui.binding.DevSettingsBinding
import com.google.gson.Gson
import config.BuildConfigHelper
import no.valtario.android.R
import no.valtario.android.api.norskpensjon.domain.DiskCachedPensionAccount
import no.valtario.android.await
import no.valtario.android.signIn
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DevSettingsTest {
    /**
     * A getter, so it resolves from the Koin context of the current test.
     */
    private val preferences get() = GlobalContext.get().get<UserPreferences>()

    @Before fun setUp() = StandInServer.start()

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    /**
     * Reads the newest dialog each time; a control that opens one replaces the previous result.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test fun eachControlDoesWhatItSays() {
        val dev = Robolectric.buildActivity(DevSettingsActivity::class.java).setup().get()
        val views = DevSettingsBinding.bind(dev.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

        views.setCachedBalanceText.performClick()
        (dialog().findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("250000")
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles the main looper so work posted by the positive button runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(250000.0, preferences.currentPensionBalance!!.balance, 0.0)
        // The label is formatted from the stored double, 250000.0.
        assertEquals(dev.getString(R.string.developer_settings_set_cached_beholdning, 250000.0), views.setCachedBalanceText.text.toString())
        views.clearPensionCacheText.performClick()
        assertNull(preferences.currentPensionBalance)

        preferences.setUserHasDismissedEpkTooltip(true)
        views.resetEpkTooltipText.performClick()
        assertFalse(preferences.hasUserDismissedEpkTooltip)
        preferences.setLastRequestedPensionAccount(Gson().fromJson("{}", DiskCachedPensionAccount::class.java))
        views.clearPayoutCacheText.performClick()
        assertNull(preferences.lastRequestedPensionAccount)

        // Signs in with a known token so the test can later check that the server no longer holds
        // it.
        signIn("dev-token")
        views.invalidateAuthTokensText.performClick()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == dev.getString(R.string.developer_settings_invalidate_tokens_completed) } }
        assertFalse("dev-token" in StandInServer.tokens)
        assertTrue(GlobalContext.get().get<AuthStateStore>().authState.needsTokenRefresh)

        // reached logged out, from the login screen: the auth-level endpoint is open
        views.authLevelApiText.performClick()
        // Until the dialog or its message view exists, runCatching turns the failure into null and
        // await tries again; the expected auth level is 4.
        await { runCatching { dialog().findViewById<TextView>(android.R.id.message)!!.text.toString() }.getOrNull()?.takeIf { it == "4" } }
        views.authLevelWebviewText.performClick()
        val web = shadowOf(dev).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The URL is the environment base plus the open auth-level path, passed under weblinkKey.
        assertEquals(BuildConfigHelper.getEnvironmentUrl() + "api-tools/v1/open/auth-level", web.getStringExtra(WebViewActivity.weblinkKey))

        // The crash control throws IllegalStateException from the click itself.
        assertThrows(IllegalStateException::class.java) { views.forceCrashText.performClick() }
    }
}
