/*
 * Robolectric tests for the insurance tab. Each test starts the StandInServer and either signs in
 * or deliberately does not. It then opens the home activity on its first tab and clicks through
 * the overview, detail, coverage, claim-chooser and add-insurance screens. Screens hand over to
 * each other only through started intents: a test reads each one with started(), checks its target
 * class and extras, and opens the next screen from that same intent with open(). Server answers
 * are steered by editing StandInServer.state in place before a screen loads, and setUp and
 * tearDown restart the server and stop Koin around every test.
 */
package no.valtario.android.ui.forsikring

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.pension.UserPreferences
import app.ui.binding.BottomSheetAddInsuranceBinding
import app.ui.binding.InsuranceBinding
import app.ui.binding.ItemMeldskadeButtonBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import config.BuildConfigHelper
import no.valtario.android.R
import no.valtario.android.app.ui.BottomBarBaseActivity
import no.valtario.android.await
import no.valtario.android.signIn
import no.valtario.android.ui.forsikring.carInsurance.CarInsuranceDetailActivity
import no.valtario.android.ui.forsikring.travelInsurance.AddTravelInsuranceActivity
import no.valtario.android.ui.forsikring.travelInsurance.TravelCardActivity
import no.valtario.android.ui.forsikring.travelInsurance.TravelInsuranceDetailActivity
import no.valtario.android.ui.kundeutbytte.KundeUtbytteActivity
import no.valtario.android.ui.meldskade.TempMeldSkadeActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InsuranceJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Resolved from Koin on each access, because tearDown stops Koin after every test; a value
     * kept in a field would refer to a context that no longer exists.
     */
    private val preferences get() = GlobalContext.get().get<UserPreferences>()
    /**
     * The first hovedNett entry of the dividend data in the server's shared state. Tests edit this
     * object in place, for example by adding kontonrStatus, so the next response the screens load
     * reflects the change.
     */
    private val dividend get() = StandInServer.state.getAsJsonObject("konsern").getAsJsonObject("utbytte")
        .getAsJsonObject("hovedNettListe").getAsJsonArray("hovedNett")[0].asJsonObject

    @Before fun setUp() = StandInServer.start()

    /**
     * Koin is stopped as well as the server so the next test's application can start a fresh Koin
     * context rather than meet one already running.
     */
    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    /** Home, on its first tab, and the insurance overview it shows. */
    private fun overview(): Pair<BottomBarBaseActivity, MainInsuranceFragment> {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // the work posted to the main looper, so the first tab's fragment transaction is committed
        // before the fragment is looked up.
        val home = Robolectric.buildActivity(BottomBarBaseActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if content_frame holds any other fragment, so a test fails at once when
        // the first tab is not the insurance overview.
        return home to home.supportFragmentManager.findFragmentById(R.id.content_frame) as MainInsuranceFragment
    }

    /** Lays [root] out (as a screen would) and gives the texts it shows. */
    private fun texts(root: View): List<String> {
        // Robolectric does not lay views out by itself, so the tree is measured and laid out at a
        // fixed 1080×1920 with EXACTLY specs. A RecyclerView binds its rows only during layout, so
        // without this step their texts would be missing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // Walks the tree depth-first and keeps the text of visible TextViews, which includes
        // EditText and Button since they extend TextView. A ViewGroup that is GONE or INVISIBLE is
        // pruned with all its children, and other leaf views contribute nothing.
        fun collect(v: View): List<String> = when (v) {
            is TextView -> if (v.visibility == View.VISIBLE) listOf(v.text.toString()) else emptyList()
            is ViewGroup -> if (v.visibility == View.VISIBLE) (0 until v.childCount).flatMap { collect(v.getChildAt(it)) } else emptyList()
            else -> emptyList()
        }
        return collect(root)
    }

    /** The rows of an insurance list (overview or claim chooser), by title, once [count] are shown. */
    private fun rows(list: ViewGroup, count: Int): Map<String, View> = await {
        // Each attempt requests layout again and lays out the whole window through texts(), so
        // rows that arrived since the last attempt get bound. Rows are keyed by their mainTitle,
        // and the block yields null until exactly count distinct titles are present. Rows that
        // share a title would collapse into one key and never reach count. With five policies the
        // overview gives five keys; after a sixth policy is added, rows(list, 6) is the call that
        // matches.
        list.requestLayout()
        texts(list.rootView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { ItemMeldskadeButtonBinding.bind(it).mainTitle.text.toString() }.takeIf { it.size == count }
    }

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each click is
     * checked against its own intent and not an earlier one.
     */
    private fun started(activity: Activity) = await { shadowOf(activity).nextStartedActivity }

    /**
     * Building from the captured intent gives the new screen exactly the extras the previous
     * screen put into it.
     */
    private fun <T : Activity> open(intent: Intent, type: Class<T>): T = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Fails the test unless the intent targets WebViewActivity, then returns its link extra. The
     * !! fails the test the same way when that extra is absent.
     */
    private fun webLink(intent: Intent): String {
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra(WebViewActivity.weblinkKey)!!
    }

    /**
     * Example: claimUrl("meld-skade/bil", "81234567") gives meldSkadeBaseUrl() +
     * "meld-skade/bil?fnr=81234567&rnr=1&kilde=s2000". The fnr parameter carries the policy
     * number.
     */
    private fun claimUrl(path: String, fnr: String) = BuildConfigHelper.meldSkadeBaseUrl() + "$path?fnr=$fnr&rnr=1&kilde=s2000"

    @Test fun overviewGreetsByNameListsTheInsurancesRoutedByTypeCountsActiveClaimsAndKeepsTheTravelCards() {
        signIn()
        dividend.add("kontonrStatus", JsonObject().apply { addProperty("verdi", "5") }) // account registered: no banner
        val (home, fragment) = overview()
        val views: InsuranceBinding = fragment.views
        // The name and the greeting load asynchronously, so both are awaited rather than read
        // once. The header is checked only for its closing "!".
        await { views.txtMainTitle.text.toString().takeIf { it == "Kari Nordmann" } }
        await { views.textInsuranceHeader.text.takeIf { it.endsWith("!") } }
        assertEquals(View.GONE, views.tempInfoView.visibility)
        // The server data holds three active claim cases, which gives this count text.
        await { views.textInsuranceClaimsCount.text.toString().takeIf { it == "Se 3 aktive skadesaker" } }
        // Loading the overview also stores the two travel cards in the preferences.
        assertEquals(2, preferences.allTravelCards!!.size)

        views.insuranceClaimsLayout.performClick()
        assertEquals(BuildConfigHelper.defaultUrl, webLink(started(home)))

        // Each row routes by policy type. The car row opens CarInsuranceDetailActivity, the travel
        // row TravelInsuranceDetailActivity, the dog row the generic InsuranceDetailActivity, and
        // the employer's business-car row a web page. Each intent carries the policy number under
        // its own activity's key.
        val rows = rows(views.insurancesRecycler, 5)
        rows.getValue("Bilforsikring").performClick()
        started(home).let {
            assertEquals(CarInsuranceDetailActivity::class.java.name, it.component!!.className)
            assertEquals("81234567", it.getStringExtra(CarInsuranceDetailActivity.FORSIKRING_NUMBER_ARG))
        }
        rows.getValue("Reiseforsikring").performClick()
        started(home).let {
            assertEquals(TravelInsuranceDetailActivity::class.java.name, it.component!!.className)
            assertEquals("83456789", it.getStringExtra(TravelInsuranceDetailActivity.argForsikringNumber))
        }
        rows.getValue("Hundeforsikring").performClick()
        started(home).let {
            assertEquals(InsuranceDetailActivity::class.java.name, it.component!!.className)
            assertEquals("84567890", it.getStringExtra(InsuranceDetailActivity.numberArgKey))
        }
        rows.getValue("Næringsbil gjennom arbeidsgiver").performClick()
        assertEquals(BuildConfigHelper.naeringsbilUrl(), webLink(started(home)))

        // its view made again, as on return from the back stack, shows the data again
        home.supportFragmentManager.run { beginTransaction().detach(fragment).commitNow(); beginTransaction().attach(fragment).commitNow() }
        // fragment.views is read again here instead of the earlier views value, which was taken
        // before the view was rebuilt.
        rows(fragment.views.insurancesRecycler, 5)
        await { fragment.views.txtMainTitle.text.toString().takeIf { it == "Kari Nordmann" } }
        await { fragment.views.layoutRenderLoadingView.takeIf { it.visibility == View.GONE } }
    }

    @Test fun overviewShowsTheCustomerDividendBannerWhenTheStatusSaysSoAndItOpensTheDividend() {
        signIn()
        val (home, fragment) = overview()
        val views = fragment.views
        // kontonrStatus is left as the server data has it. The overview then shows the banner
        // asking for an account number, and the header switches to the dividend text.
        await { views.tempInfoView.text.toString().takeIf { it == app.getString(R.string.kundeutbytte_remember_to_give_accountnumber) } }
        assertEquals(app.getString(R.string.kundeutbytte_you_get), views.textInsuranceHeader.text.toString())
        // Tapping the banner starts KundeUtbytteActivity.
        views.tempInfoView.performClick()
        assertEquals(KundeUtbytteActivity::class.java.name, started(home).component!!.className)
    }

    @Test fun aFailedLoadShowsTheErrorPopupAndTheClaimsError() {
        val (home, fragment) = overview() // not signed in: the stand-in refuses
        val views = fragment.views
        // With no sign-in the load fails. The claims count then shows its error text, and an error
        // popup appears.
        await { views.textInsuranceClaimsCount.text.toString().takeIf { it == app.getString(R.string.see_active_cases_error) } }
        // The popup text is searched for across the whole window's decor view, not only within the
        // fragment's views.
        await { texts(home.window.decorView).takeIf { app.getString(R.string.insurance_error_popup_description) in it } }
        // Even after a failure the loading view has to end up hidden.
        assertEquals(View.GONE, views.layoutRenderLoadingView.visibility)
    }

    @Test fun policyDetailsShowPremiumDeductibleAndNumberAndOpenCoverageAndTheClaimLink() {
        signIn()
        val (home, fragment) = overview()
        rows(fragment.views.insurancesRecycler, 5).getValue("Hus- og innboforsikring").performClick()
        val screen = open(started(home), InsuranceDetailActivity::class.java)
        // The premium is awaited as "5 460", grouped with a space. The deductible, the policy
        // number and the address are then checked among the same visible texts.
        val shown = await { texts(screen.views.root).takeIf { "5 460" in it } }
        assertTrue(shown.containsAll(listOf("4 000 kr", "82345678", "Storgata 1, 0155 Oslo")))

        // Coverage opens with the policy number, and the claim link uses the house path with the
        // same number.
        screen.views.viewDetailsText.performClick()
        started(screen).let {
            assertEquals(InsuranceCoverageActivity::class.java.name, it.component!!.className)
            assertEquals("82345678", it.getStringExtra(InsuranceCoverageActivity.FORSIKRING_NUMBER_ARG_KEY))
        }
        screen.views.actionClaimText.performClick()
        assertEquals(claimUrl("meld-skade/hus", "82345678"), webLink(started(screen)))
    }

    @Test fun carInsuranceShowsBonusPremiumWithTrafficTaxAndOpensTheMileagePageCoverageAndClaim() {
        signIn()
        val (home, fragment) = overview()
        rows(fragment.views.insurancesRecycler, 5).getValue("Bilforsikring").performClick()
        val screen = open(started(home), CarInsuranceDetailActivity::class.java)
        // Waits for the bonus "75 %", then checks the premium, the traffic tax label, the other
        // listed amounts, the policy number and the yearly mileage among the shown texts.
        val shown = await { texts(screen.views.root).takeIf { "75 %" in it } }
        assertTrue(shown.containsAll(listOf("7 920", app.getString(R.string.insurance_car_traffic_tax), "3 105", "8 000", "81234567", "16 000 km per år")))

        screen.views.actionTotalLength.root.performClick()
        // The mileage page link puts the policy number in fnr and risk 1 in rnr.
        assertEquals(BuildConfigHelper.getNewDinForsikringURL() + "/no/1/Din+side/forsikring/administrer-forsikringer/endre-kjorelengde?fnr=81234567&rnr=1",
            webLink(started(screen)))
        screen.views.viewDetailsText.performClick()
        // The car screen passes "Bil" as the coverage screen's title.
        assertEquals("Bil", started(screen).getStringExtra(InsuranceCoverageActivity.TITLE_HEADER_ARG_KEY))
        screen.views.actionClaimText.performClick()
        assertEquals(claimUrl("meld-skade/bil", "81234567"), webLink(started(screen)))
    }

    @Test fun travelInsuranceShowsItsDetailsAndItsTravelCardsRowOpensTheCardsOfThatPolicy() {
        signIn()
        val (home, fragment) = overview()
        rows(fragment.views.insurancesRecycler, 5).getValue("Reiseforsikring").performClick()
        val risks = StandInServer.state.getAsJsonObject("konsern").getAsJsonObject("risikoer")
        val risk = risks.remove("83456789/1") // the first fetch fails, the retry loads the details
        val screen = open(started(home), TravelInsuranceDetailActivity::class.java)
        // The block waits for the error popup's action button to appear. The risk is put back
        // before performClick, so the retry the button starts finds it; swapping those two steps
        // would make the retry fail as well.
        await { screen.findViewById<View>(R.id.buttonErrorPopupAction) }.also { risks.add("83456789/1", risk) }.performClick()
        // The premium and the policy number appear once the retry has loaded.
        await { texts(screen.views.root).takeIf { "2 310" in it && "83456789" in it } }

        // On the travel screen this row opens the travel cards for this policy with risk "1".
        screen.views.actionTotalLength.root.performClick()
        started(screen).let {
            assertEquals(TravelCardActivity::class.java.name, it.component!!.className)
            assertEquals("83456789", it.getStringExtra(TravelCardActivity.ARG_FORSIKRING_NUMBER_TRAVELCARD))
            assertEquals("1", it.getStringExtra(TravelCardActivity.ARG_RISIKO_NUMBER_TRAVELCARD))
        }
    }

    @Test fun coverageShowsTheCertificateRowsEachByItsType() {
        signIn()
        StandInServer.state.getAsJsonObject("konsern").getAsJsonObject("forsikringsbevis").getAsJsonObject("81234567/1").getAsJsonArray("dekningsinformasjon")
            .add(JsonParser.parseString("""{"beskrivelse": "Uten editorkode", "dekningsnr": "102"}""")) // a row of no known format is left out
        val intent = Intent(app, InsuranceCoverageActivity::class.java)
            .putExtra(InsuranceCoverageActivity.TITLE_HEADER_ARG_KEY, "Bil")
            .putExtra(InsuranceCoverageActivity.FORSIKRING_NUMBER_ARG_KEY, "81234567")
            .putExtra(InsuranceCoverageActivity.RISIKO_NUMBER_ARG_KEY, "1")
        val screen = open(intent, InsuranceCoverageActivity::class.java)
        // Waits until the coverage container has at least one child.
        val rows = await { screen.findViewById<ViewGroup>(R.id.flCoverageDetails)!!.takeIf { it.childCount > 0 } }
        assertEquals("Bil", screen.findViewById<TextView>(R.id.txtCoverageMainHeader)!!.text.toString())
        assertEquals("Kasko", screen.findViewById<TextView>(R.id.txtCoverageTitle1)!!.text.toString())
        // Each child becomes one string. Key/value rows give "key=value" with the value trimmed,
        // plain TextView rows give their text, and any other view gives "---", so the order and
        // kind of every row are asserted at once.
        val shown = (0 until rows.childCount).map { rows.getChildAt(it) }.map { row ->
            when {
                row.findViewById<TextView>(R.id.txtCoverageKey) != null -> row.findViewById<TextView>(R.id.txtCoverageKey)!!.text.toString() + "=" +
                    row.findViewById<TextView>(R.id.txtCoverageValue)!!.text.toString().trim()
                row is TextView -> row.text.toString()
                else -> "---"
            }
        }
        // The fourth child is neither a key/value row nor a TextView, hence "---". No string comes
        // from the row that was added above.
        assertEquals(listOf("Egenandel=8 000 kr", "Forsikringsum=Bilens markedsverdi", "Veihjelp i hele Europa", "---", "Leiebil inntil 30 dager"), shown)
    }

    @Test fun reportClaimChooserListsTheInsurancesAndOpensTheClaimFormOrTheDefaultOne() {
        signIn()
        val (home, fragment) = overview()
        // The chooser is opened only after the overview has shown its five rows.
        rows(fragment.views.insurancesRecycler, 5)
        fragment.views.meldSkadeText.performClick()
        val chooser = open(started(home), TempMeldSkadeActivity::class.java)
        val rows = rows(chooser.findViewById<ViewGroup>(R.id.MsRvAllInsurances)!!, 5)
        // The car row opens its own claim form, with a title naming the insurance. The dog row
        // opens the default claim URL instead.
        rows.getValue("Bilforsikring").performClick()
        started(chooser).let {
            assertEquals(claimUrl("meld-skade/bil", "81234567"), webLink(it))
            assertEquals("Meld skade for Bilforsikring", it.getStringExtra(WebViewActivity.webTitleKey))
        }
        rows.getValue("Hundeforsikring").performClick()
        assertEquals(BuildConfigHelper.defaultMeldSkadeUrl(), webLink(started(chooser)))
    }

    @Test fun addInsuranceSheetOpensTravelMarksSportAddedOnTheOverviewAndOpensTheShop() {
        signIn()
        val (home, fragment) = overview()
        val list = fragment.views.insurancesRecycler
        rows(list, 5)
        // Opens the sheet afresh for each pick. The click shows it, the idle lets the sheet be
        // added to the child fragment manager, and its view is then found by tag and bound.
        fun sheet(): BottomSheetAddInsuranceBinding {
            fragment.views.addInsuranceButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = fragment.childFragmentManager.findFragmentByTag(AddInsuranceBottomSheet.tag) as AddInsuranceBottomSheet
            return BottomSheetAddInsuranceBinding.bind(sheet.requireView())
        }
        // Choosing sports insurance adds a sixth row on the overview and sets the preference flag.
        sheet().textAddIdrettInsurance.performClick()
        assertTrue(rows(list, 6).containsKey("IdrettsForsikring"))
        assertTrue(preferences.hasIdrettsInsurance)

        sheet().textAddTravelInsurance.performClick()
        assertEquals(AddTravelInsuranceActivity::class.java.name, started(home).component!!.className)
        sheet().textShopInsurance.performClick()
        assertEquals(BuildConfigHelper.shopInsuranceUrl(), webLink(started(home)))
    }
}
