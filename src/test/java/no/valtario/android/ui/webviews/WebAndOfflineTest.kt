package no.valtario.android.ui.webviews

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigation.OfflineModeTags
import app.pension.UserPreferences
import config.BuildConfigHelper
import no.valtario.android.R
import no.valtario.android.app.network.api.models.TravelCard
import no.valtario.android.app.ui.BottomBarBaseActivity
import no.valtario.android.await
import no.valtario.android.signIn
import no.valtario.android.ui.errorAndWarnings.OfflineScreenDialog
import no.valtario.android.ui.forsikring.travelInsurance.TravelCardActivity
import no.valtario.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WebAndOfflineTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() = StandInServer.start()

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    @Test fun webPageShowsItsTitleLoadsTheUrlWithTheLegacyHeadersAndItsErrorRetries() {
        signIn()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        WebViewActivity.start(app, "Personvern", BuildConfigHelper.getPrivacyUrl())
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = web.findViewById<WebView>(R.id.fullview_webview)!!
        assertEquals("Personvern", web.findViewById<TextView>(R.id.textTitle)!!.text.toString())
        // The block gives null until the privacy URL has loaded, so the headers read belong to
        // that load.
        val headers = await { shadowOf(webView).lastAdditionalHttpHeaders?.takeIf { shadowOf(webView).lastLoadedUrl == BuildConfigHelper.getPrivacyUrl() } }
        assertEquals(Locale.getDefault().language, headers["Accept-Language"])
        val device = StandInServer.state.getAsJsonObject("konsern").getAsJsonArray("enheter").last().asJsonObject
        assertEquals("device-1", device["deviceId"].asString)

        // Reporting an error without a request brings up the error popup with its action button.
        webView.webViewClient.onReceivedError(webView, null, null)
        await { web.findViewById<Button>(R.id.buttonErrorPopupAction) }.performClick()
        // The retry counts only once a different header map, compared by identity, arrives for the
        // same URL.
        await { shadowOf(webView).lastAdditionalHttpHeaders?.takeIf { it !== headers && shadowOf(webView).lastLoadedUrl == BuildConfigHelper.getPrivacyUrl() } }
    }

    @Test fun webPageAnswersACancelledFileChooserIgnoresASubResourceErrorAndSurvivesALinkNoAppOpens() {
        WebViewActivity.start(app, "Personvern", BuildConfigHelper.getPrivacyUrl())
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val webView = web.findViewById<WebView>(R.id.fullview_webview)!!
        // Starts non-null, so the null checked later proves the callback was answered with null.
        var chosen: Array<Uri>? = arrayOf()
        webView.webChromeClient!!.onShowFileChooser(webView, { chosen = it }, null)
        shadowOf(web).receiveResult(shadowOf(web).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(chosen)

        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(BuildConfigHelper.getPrivacyUrl() + "/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A failed image that is not the main frame must not bring up the error popup.
        webView.webViewClient.onReceivedError(webView, image, null)
        // Running the looper empty gives any popup the error would post its chance to appear.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(web.findViewById<Button>(R.id.buttonErrorPopupAction))

        // From here on, starting an activity that nothing resolves throws.
        shadowOf(app).checkActivities(true)
        // Returning true without throwing shows the page takes over the mailto link even though no
        // activity handles it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, "mailto:kundeservice@valtario.no"))
    }

    @Test fun offlineScreenShowsWhileTheConnectionIsGoneAndOpensTheCachedTravelCards() {
        GlobalContext.get().get<UserPreferences>().setAllTravelCards(listOf(TravelCard("Reise Pluss", "Kari Nordmann", "83456789", "2027-04-30")))
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // No connected network is reported before home is built, so home starts offline.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        val home = Robolectric.buildActivity(BottomBarBaseActivity::class.java).setup().get()
        // The safe cast gives null until the offline dialog holds that tag.
        val offline = await { home.supportFragmentManager.findFragmentByTag(OfflineModeTags.offline) as? OfflineScreenDialog }

        offline.requireView().findViewById<TextView>(R.id.txtShowAllTravelCards)!!.performClick()
        val cards = shadowOf(home).nextStartedActivity
        assertEquals(TravelCardActivity.VIEW_TYPE_OFFLINE, cards.getStringExtra(TravelCardActivity.ARG_TRAVELCARD_VIEW_TYPE))

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Changing the network info alone notifies nobody; the registered callbacks must be told a
        // network is available.
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // The block gives null while the dialog is still attached and true once the tag finds
        // nothing.
        await { home.supportFragmentManager.findFragmentByTag(OfflineModeTags.offline)?.let { null } ?: true }

        // not signed in, the stand-in refuses the cards: the screen shows those cached in preferences
        val screen = Robolectric.buildActivity(TravelCardActivity::class.java, cards).setup().get()
        // Exactly one card was cached, so the list must settle at one item.
        await { screen.findViewById<RecyclerView>(R.id.rvAllTravelCards)!!.adapter!!.itemCount.takeIf { it == 1 } }
        // The export control stays hidden in this offline view.
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.exportTravelCards)!!.visibility)
    }
}
