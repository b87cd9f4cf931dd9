/*
 * Drives the pension tab inside BottomBarBaseActivity against StandInServer after signIn. It
 * covers the front-page cards, per-part errors and retry, the consent sheet, the holdings screen,
 * recommendations and the activity adapter. Tests edit StandInServer's evtevio and consent JSON
 * before the screen loads, then wait for the loaded text. pension() toggles between the profile
 * and pension tabs so the fragment is recreated, and texts() flattens the visible TextViews of a
 * view tree for matching. Started intents are read one at a time and removed as they are read.
 * They are then fed to Robolectric builders to open the next screen.
 */
package no.valtario.android.evtevio

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.pension.UserPreferences
import app.ui.binding.ActivityEvtevioBeholdningBinding
import app.ui.binding.ConsentDialogBinding
import app.ui.binding.PensionBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import no.valtario.android.R
import no.valtario.android.app.ui.BottomBarBaseActivity
import no.valtario.android.api.aktivitet.domain.AktivitetType
import no.valtario.android.api.aktivitet.domain.Aktiviteter
import no.valtario.android.await
import no.valtario.android.evtevio.accountdetails.AccountDetailsActivity
import no.valtario.android.evtevio.fremtid.FremtidActivity
import no.valtario.android.evtevio.norskpensjon.NorskEvtevioConsentDialog
import no.valtario.android.signIn
import no.valtario.android.ui.video.VideoPlayerActivity
import no.valtario.android.ui.webviews.WebViewActivity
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
import org.robolectric.annotation.Config

/** The pension tab (issue 10), run from home against the stand-ins; a wide screen lays out every card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w2400dp-h3000dp")
class PensionJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val preferences get() = GlobalContext.get().get<UserPreferences>()
    /**
     * This is the live evtevio JSON inside StandInServer's state. Adding or removing keys here
     * changes what the following requests return.
     */
    private val evtevio get() = StandInServer.state.getAsJsonObject("evtevio")
    private val consent get() = StandInServer.state.getAsJsonObject("konsern").getAsJsonObject("norskPensjon").getAsJsonObject("samtykke")

    @Before fun setUp() {
        StandInServer.start()
        signIn()
    }

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    private fun json(text: String) = JsonParser.parseString(text)

    private fun giveConsent() {
        consent.addProperty("status", "GITT")
        consent.addProperty("active", true)
    }

    private fun home() = Robolectric.buildActivity(BottomBarBaseActivity::class.java).setup().get()

    private fun nav(home: Activity) = home.findViewById<BottomNavigationView>(R.id.valtario_bottomNav)!!

    /** Opens the pension tab; the second visit knows the user as a pension customer (holdings card). */
    private fun pension(home: FragmentActivity, visits: Int = 2): PensionBinding {
        // Each visit switches to the profile tab and back, so the pension fragment is recreated.
        // The first visit waits until user details are saved to preferences; .let { } drops the
        // value so the repeat body stays Unit.
        repeat(visits) {
            nav(home).selectedItemId = R.id.nav_profile
            shadowOf(Looper.getMainLooper()).idle()
            nav(home).selectedItemId = R.id.nav_pension
            shadowOf(Looper.getMainLooper()).idle()
            if (it == 0) await { preferences.userDetails }.let { }
        }
        val fragment = home.supportFragmentManager.findFragmentById(R.id.content_frame) as EvtevioFragment
        return PensionBinding.bind(fragment.requireView())
    }

    /**
     * Walks the tree depth-first, collecting the text of each shown TextView in layout order.
     * Hidden subtrees and non-text leaves add nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> view.children.flatMap { texts(it).asSequence() }.toList()
        else -> emptyList()
    }

    /**
     * Keeps only the digits of each text, so a formatted amount such as "412 000 kr" compares as
     * "412000".
     */
    private fun digits(view: View) = texts(view).map { it.filter(Char::isDigit) }

    /** The recycler's shown card whose texts contain [text]. */
    private fun card(recycler: RecyclerView, text: String) =
        await { recycler.children.firstOrNull { card -> texts(card).any { text in it } } }

    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test fun frontPageShowsGreetingHoldingsPayoutActivitiesAndRecommendations() {
        giveConsent()
        // The extra payout activity with belop -5000 is added before home is built, so it is part
        // of the first activities response.
        evtevio.getAsJsonObject("siste-aktiviteter").getAsJsonArray("aktiviteter").add(json(
            """{"type": "UDBETALING", "dato": "2026-10-01T00:00:00.000", "polisenummer": null, "arbeidsgiver": null, "belop": -5000.0}"""))
        val home = home()
        val views = pension(home)

        await { views.greetingText.text.toString().takeIf { it.endsWith(", Kari Nordmann") } }
        // The card texts are joined with '|' and reduced to letters, digits, '+' and '|'. This
        // removes spaces and separators, so "499 050 kr" becomes "499050kr". The test waits for
        // the balance, the +3150 change and the 412000 payout.
        await { texts(views.dinEvtevioRecycler).joinToString("|").filter { it.isLetterOrDigit() || it in "+|" }.takeIf { "499050kr" in it && "+3150kr" in it && "412000kr" in it } }
        assertEquals(499050.0, preferences.currentPensionBalance!!.balance, 0.0)

        val activities = await { texts(views.activityLogRecycler).takeIf { it.size >= 8 } }
        // Formatted amounts may use non-breaking spaces, which are turned into plain spaces before
        // "5 000" is looked for.
        assertTrue(activities.any { it.startsWith("Utbetaling på") && "5 000" in it.replace('\u00a0', ' ') })
        assertTrue(activities.any { it.startsWith("Fjordkraft Bygg AS har spart") })
        assertTrue(activities.any { it.startsWith("Du har spart") })
        assertTrue(activities.any { it.startsWith("Pensjonen din har økt med") })

        val recommendations = await { texts(views.recommendationsRecycler).takeIf { it.size >= 2 } }
        assertTrue(recommendations.containsAll(listOf("Spar mer til pensjon", "Slik velger du spareprofil")))

        // back from the back stack, the tab's new view is filled again
        home.supportFragmentManager.beginTransaction().replace(R.id.content_frame, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.popBackStack()
        await { PensionBinding.bind(home.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()).greetingText.text.toString().takeIf { it.endsWith(", Kari Nordmann") } }
    }

    @Test fun eachFrontPagePartShowsItsErrorAndRetries() {
        // The removed objects are kept, because the same JSON is added back before retry. While
        // the keys are missing, both parts must show their error cards; one visit is enough for
        // that.
        val aktiviteter = evtevio.remove("siste-aktiviteter")
        val anbefalinger = evtevio.remove("anbefalinger")
        val views = pension(home(), visits = 1)
        val activityError = card(views.activityLogRecycler, app.getString(R.string.evtevio_error_loading_aktiviteter))
        val recommendationError = card(views.recommendationsRecycler, app.getString(R.string.evtevio_error_loading_anbefalinger))

        evtevio.add("siste-aktiviteter", aktiviteter)
        evtevio.add("anbefalinger", anbefalinger)
        // Each part has its own retry button, and each retry must reload only its own recycler,
        // which then shows the server's real content.
        activityError.findViewById<View>(R.id.buttonRetry)!!.performClick()
        recommendationError.findViewById<View>(R.id.buttonRetry)!!.performClick()
        card(views.activityLogRecycler, "Fjordkraft Bygg AS har spart")
        card(views.recommendationsRecycler, "Spar mer til pensjon")
    }

    /**
     * Without giveConsent, the payout card shows the no-consent headline, and tapping it opens the
     * consent sheet under a fixed tag.
     */
    @Test fun theMissingConsentCardOpensTheSheetWhichGivesConsentClosesAndRefreshes() {
        val home = home()
        val views = pension(home)
        card(views.dinEvtevioRecycler, app.getString(R.string.evtevio_payout_no_consent_headline)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("CustomNorskEvtevioConsentDialog") as NorskEvtevioConsentDialog
        val dialog = ConsentDialogBinding.bind(sheet.requireView())
        assertFalse(dialog.consentCheckBox.isChecked)

        dialog.consentCheckBox.performClick()
        dialog.confirmButton.performClick()
        // Checking the box and confirming must set active to true on StandInServer. The sheet then
        // closes and the front page refreshes, so the 412000 payout appears.
        await { consent["active"].asBoolean.takeIf { it } }
        await { (home.supportFragmentManager.findFragmentByTag("CustomNorskEvtevioConsentDialog") == null).takeIf { it } }
        await { digits(views.dinEvtevioRecycler).takeIf { "412000" in it } }
    }

    @Test fun theConsentSheetClosesWhenItsScreenIsRecreated() {
        val controller = Robolectric.buildActivity(BottomBarBaseActivity::class.java).setup()
        card(pension(controller.get()).dinEvtevioRecycler, app.getString(R.string.evtevio_payout_no_consent_headline)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate, the fragment manager must not hold the consent sheet any more.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("CustomNorskEvtevioConsentDialog"))
    }

    @Test fun aRecycledActivityCardLosesTheClickOfItsLastActivity() {
        fun aktivitet(type: AktivitetType) = Aktiviteter.Aktivitet(type, null, null, null, 100.0, null, null)
        // The adapter is built directly with two activities and an empty click handler. home() is
        // used only to give the parent FrameLayout a context.
        val adapter = ActivityAdapter(listOf(aktivitet(AktivitetType.VERDIENDRING), aktivitet(AktivitetType.UDBETALING)), StateAdapter.State.Normal) {}
        val holder = adapter.onCreateViewHolder(FrameLayout(home()), 0)
        adapter.onBindViewHolder(holder, 0)
        // The same holder is bound to row 0 and then reused for row 1. Binding the UDBETALING row
        // must leave no click listener behind from the earlier row.
        adapter.onBindViewHolder(holder, 1)
        assertFalse(holder.itemView.hasOnClickListeners())
    }

    @Test fun holdingsListEachPolicyAndATapOpensThatPolicysDetails() {
        val poliser = evtevio.getAsJsonObject("poliser").getAsJsonArray("poliser")
        // Two policies are added, 7012347 with 25000 and 7012348 with 12000, alongside the
        // fixture's policies.
        poliser.add(json("""{"polisenummer": 7012347, "poliseprodukt": {"produktgruppering": {"fraTidligereArbeidsgiver": true, "navn": "TJENESTEPENSJON"}, "produktnavn": "Pensjonskapitalbevis", "produktnummer": 330}, "saldo": 25000.0, "aktivSaldo": null, "passivSaldo": null}"""))
        poliser.add(json("""{"polisenummer": 7012348, "poliseprodukt": {"produktgruppering": {"fraTidligereArbeidsgiver": false, "navn": "UKJENT"}, "produktnavn": "Livrente", "produktnummer": 900}, "saldo": 12000.0, "aktivSaldo": null, "passivSaldo": null}"""))
        val home = home()
        card(pension(home).dinEvtevioRecycler, app.getString(R.string.evtevio_beholdning_headline)).performClick()
        val holdings = Robolectric.buildActivity(BeholdningActivity::class.java, started(home)).setup().get()
        val views = ActivityEvtevioBeholdningBinding.bind(holdings.findViewById<View>(R.id.motionLayout)!!)

        await { views.textEvtevioBeholdning.text.toString().filter(Char::isDigit).takeIf { it == "524050" } }
        // Each policy row gives two texts, a name and an amount, so 8 texts means 4 rows. Even
        // indexes are the names and odd indexes the amounts.
        val rows = await { texts(views.recyclerPoliser).takeIf { it.size == 8 } }
        assertEquals(listOf(app.getString(R.string.evtevio_beholdning_epk), "Pensjonskapitalbevis", "Individuell pensjonssparing", "Livrente"), listOf(rows[0], rows[2], rows[4], rows[6]))
        assertEquals(listOf("412850", "25000", "86200", "12000"), rows.filterIndexed { i, _ -> i % 2 == 1 }.map { it.filter(Char::isDigit) })
        // The fixture contains an EPK, so the tooltip for users without one stays hidden.
        assertFalse(views.layoutPensjonskontoTooltipContainer.isShown)

        // The second row is the Pensjonskapitalbevis policy, so its details open with polisenummer
        // 7012347.
        views.recyclerPoliser.getChildAt(1).performClick()
        val details = started(holdings)
        assertEquals(AccountDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(7012347L, details.getLongExtra("polisenummer", 0))
    }

    @Test fun withoutAnEpkTheHoldingsTooltipIsShownUntilClosedAndItsLinksOpenWebPages() {
        val poliser = evtevio.getAsJsonObject("poliser").getAsJsonArray("poliser")
        // Removes the first fixture policy, which is the EPK, so the holdings screen has no EPK
        // and shows the tooltip.
        poliser.remove(0)
        val home = home()
        // Here the holdings screen is reached from the activity card for the value increase
        // instead of the holdings card.
        card(pension(home).activityLogRecycler, "Pensjonen din har økt med").performClick()
        val intent = started(home)
        val views = ActivityEvtevioBeholdningBinding.bind(Robolectric.buildActivity(BeholdningActivity::class.java, intent).setup().get().findViewById<View>(R.id.motionLayout)!!)
        await { views.layoutPensjonskontoTooltipContainer.isShown.takeIf { it } }

        views.buttonTooltipAction.performClick()
        // The holdings activity is taken from the binding's context, because the activity built
        // above was not kept.
        val holdings = views.root.context as Activity
        val tooltipPage = started(holdings)
        assertEquals(WebViewActivity::class.java.name, tooltipPage.component!!.className)
        assertEquals(app.getString(R.string.evtevio_beholdning_tooltip_url), tooltipPage.getStringExtra(WebViewActivity.weblinkKey))
        views.cardStartNewSavingsAccount.performClick()
        assertEquals(app.getString(R.string.start_savings_policy_webview_url), started(holdings).getStringExtra(WebViewActivity.weblinkKey))
        views.cardOtherPensionInfo.performClick()
        assertEquals(app.getString(R.string.norsk_evtevio_url), started(holdings).getStringExtra(WebViewActivity.weblinkKey))

        // Closing the tooltip saves the dismissal in preferences, so a new holdings screen started
        // with the same intent keeps the tooltip hidden.
        views.buttonTooltipClose.performClick()
        assertTrue(preferences.hasUserDismissedEpkTooltip)
        val again = ActivityEvtevioBeholdningBinding.bind(Robolectric.buildActivity(BeholdningActivity::class.java, intent).setup().get().findViewById<View>(R.id.motionLayout)!!)
        // The test waits for the balance text first, so the tooltip is checked after loading and
        // not before the data arrived.
        await { again.textEvtevioBeholdning.text.takeIf { it.isNotEmpty() } }
        assertFalse(again.layoutPensjonskontoTooltipContainer.isShown)
    }

    @Test fun recommendationCardsOpenTheirPageOrTheVideoPlayerWhichClosesWithItsBackButton() {
        val home = home()
        val recommendations = pension(home).recommendationsRecycler
        card(recommendations, "Spar mer til pensjon").performClick()
        val page = started(home)
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("Spar mer til pensjon", page.getStringExtra(WebViewActivity.webTitleKey))
        assertEquals("http://localhost:8080/web/pensjon/ips", page.getStringExtra(WebViewActivity.weblinkKey))

        // The video recommendation is clicked on its image layout, which opens VideoPlayerActivity
        // with the video URI rather than a web page.
        card(recommendations, "Slik velger du spareprofil").findViewById<View>(R.id.layoutAnbefalingWithImage)!!.performClick()
        val video = started(home)
        assertEquals(VideoPlayerActivity::class.java.name, video.component!!.className)
        assertEquals("http://localhost:8080/web/video/spareprofil.mp4", video.getStringExtra("uri"))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, video).setup()
        compose.onNodeWithContentDescription(app.getString(R.string.accessibility_back)).performClick()
        assertTrue(player.get().isFinishing)
        player.destroy() // the player is released: its playback thread ends
        // The test waits until no thread named ExoPlayer:Playback is left, so a player still
        // running after destroy would make it time out.
        await { Thread.getAllStackTraces().keys.none { it.name == "ExoPlayer:Playback" }.takeIf { it } }
    }

    @Test fun withoutRecommendationsTheEmptyCardOpensThePensionForecast() {
        // An empty anbefalinger array makes the recommendations recycler show its empty card in
        // place of any recommendation.
        evtevio.getAsJsonObject("anbefalinger").add("anbefalinger", com.google.gson.JsonArray())
        val home = home()
        card(pension(home).recommendationsRecycler, app.getString(R.string.evtevio_recommendations_none_title)).performClick()
        assertEquals(FremtidActivity::class.java.name, started(home).component!!.className)
        // The click must start exactly one activity: after FremtidActivity, no further intent is
        // left.
        assertNull(started(home))
    }
}
