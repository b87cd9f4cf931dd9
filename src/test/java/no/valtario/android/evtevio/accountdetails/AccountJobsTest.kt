/*
 * Robolectric tests that open the account details screen as the holdings list does, then check
 * what it shows and what it starts. They cover payment info copied to the clipboard, the fund
 * change web view, chart values refetched per period, the PDF payment slip, plan details,
 * transactions and the forecast with its bar chart. Each test starts StandInServer and signs in
 * before it runs, and stops the server and Koin afterwards. Tests edit StandInServer.state
 * directly to steer what the screens fetch next. details() is the shared entry point that the
 * screen tests go through.
 */
package no.valtario.android.evtevio.accountdetails

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.pension.UserPreferences
import app.ui.binding.AccountDetailsBinding
import app.ui.binding.FuturePageBinding
import com.google.gson.JsonParser
import no.valtario.android.R
import no.valtario.android.ShadowPdfDocument
import no.valtario.android.await
import no.valtario.android.evtevio.BeholdningActivity
import no.valtario.android.evtevio.fremtid.FremtidActivity
import no.valtario.android.signIn
import no.valtario.android.ui.BarChart
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.stubs.StandInServer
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.ContinuationInterceptor

/** Account details, its PDF slip, plan details, transactions and the forecast (issue 11), from the holdings list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "+w2400dp-h3000dp")
class AccountJobsTest {
    /**
     * An empty rule: activities are built by Robolectric, and the rule's finders reach the Compose
     * content those activities set.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each access reads StandInServer.state as it is at that moment; edits to it
     * change what the app's next requests get.
     */
    private val evtevio get() = StandInServer.state.getAsJsonObject("evtevio")

    @Before fun setUp() {
        StandInServer.start()
        signIn()
        // Runs after start and sign-in so that a dispatcher left stalled by an earlier test
        // resumes before this test's screens collect on it.
        restartUiDispatcher()
    }

    /**
     * Compose's shared AndroidUiDispatcher.Main (paging-compose collects on it) stalls for good when a test ends with work
     * queued on it: Robolectric clears the main looper between tests and the message that would run the queue is lost.
     */
    private fun restartUiDispatcher() {
        // Reaches the dispatcher's private handler and dispatchCallback by reflection; posting the
        // callback makes the handler run the queue again. If those fields are renamed,
        // getDeclaredField throws and every test fails in setUp.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = main.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(main)
        (field("handler") as Handler).post(field("dispatchCallback") as Runnable)
    }

    @After fun tearDown() {
        StandInServer.stop()
        // stopKoin closes the global Koin context so the next test's sign-in can start one again.
        stopKoin()
    }

    /**
     * Swaps no-break spaces for plain ones, so expected amounts such as "1 000 kr" can be written
     * with ordinary spaces.
     */
    private fun text(view: android.widget.TextView) = view.text.toString().replace('\u00a0', ' ')

    /**
     * Pops the next intent the activity started; each call consumes one, and it returns null when
     * none is left.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    /** Opens a policy's details as the holdings list does, and waits until they are shown. */
    private fun details(polisenummer: Long): Pair<Activity, AccountDetailsBinding> {
        val holdings = Robolectric.buildActivity(BeholdningActivity::class.java).setup().get()
        // The intent is started from the holdings activity, so it lands in that activity's started
        // queue and started() reads it back.
        AccountDetailsActivity.launch(holdings, polisenummer)
        // Building from that intent gives the details activity the extras launch put on it, such
        // as the policy number.
        val activity = Robolectric.buildActivity(AccountDetailsActivity::class.java, started(holdings)).setup().get()
        val views = AccountDetailsBinding.bind(activity.findViewById<View>(R.id.layoutAccountDetails)!!)
        // The block yields null until the profile name is set, which marks the policy's data as
        // loaded.
        await { views.textProfileName.text.takeIf { it.isNotEmpty() } }
        return activity to views
    }

    @Test fun accountDetailsShowEachPartCopyPaymentInfoChangeFundAndTheChartsPeriodRefetches() {
        val (activity, views) = details(7012346)
        assertEquals("Offensiv", views.textProfileName.text.toString())
        assertEquals("Du sparer 1 000 kr hver måned.", text(views.textYourPlanDescription))
        // Shown grouped with spaces; the PDF test below expects the same digits ungrouped.
        assertEquals("1503 20 80119", views.textDepositAccountNumber.text.toString())

        views.buttonCopyKid.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("70123460001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.evtevio_accountdetails_depositdetails_copied_toast), ShadowToast.getTextOfLatestToast())

        views.buttonChangeFund.performClick()
        val fundChange = started(activity)
        assertEquals(WebViewActivity::class.java.name, fundChange.component!!.className)
        // The extra's key is not named here, so any extra equal to the fund-change URL passes.
        assertTrue(fundChange.extras!!.keySet().any { fundChange.extras!!.get(it) == "http://localhost:8080/web/pensjon/fondsbytte" })

        // The period's refetch brings the stand-in's new values; a tap on the chart shows the balance at that point
        val yesterday = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 86_400_000))
        // The date is one day before now (86 400 000 ms), as yyyy-MM-dd plus midnight: if today is
        // day N, the single point is dated day N-1.
        val values = JsonParser.parseString("""{"navn": "x", "verdier": [{"dato": "${yesterday}T00:00:00.000", "verdi": 777000.0}]}""")
        // Replaces both the balance and deposit series of the policy's value history, so the next
        // fetch returns one point of 777000 for each.
        evtevio.getAsJsonObject("poliser/7012346/verdiutvikling").apply { add("saldo", values); add("innskudd", values) }
        compose.onNodeWithText(app.getString(R.string.evtevio_accountdetails_chart_1year)).performClick()
        // The tap is repeated on each round, since the refetched data may not be on the chart at
        // the first try.
        await {
            compose.onRoot().performTouchInput { click(centerLeft) }
            text(views.textBalance).takeIf { it == "777 000 kr" }
        }
        // another period with as many points: a tap reports the new values
        val others = JsonParser.parseString(values.toString().replace("777000", "555000"))
        evtevio.getAsJsonObject("poliser/7012346/verdiutvikling").apply { add("saldo", others); add("innskudd", others) }
        compose.onNodeWithText(app.getString(R.string.evtevio_accountdetails_chart_3months)).performClick()
        await {
            compose.onRoot().performTouchInput { click(centerLeft) }
            text(views.textBalance).takeIf { it == "555 000 kr" }
        }
    }

    @Test fun anEmptyValueHistoryShowsZeroAmounts() {
        // An empty verdier list, used for both series.
        val empty = JsonParser.parseString("""{"navn": "x", "verdier": []}""")
        evtevio.getAsJsonObject("poliser/7012346/verdiutvikling").apply { add("saldo", empty); add("innskudd", empty) }
        val (_, views) = details(7012346)
        // An empty history must still end with 0 kr for balance and deposit, not a blank text.
        await { text(views.textBalance).takeIf { it == "0 kr" } }
        assertEquals("0 kr", text(views.textDeposit))
    }

    /**
     * ShadowPdfDocument is active for this test, so the slip file gets real PDF bytes that the
     * asserts below check.
     */
    @Test @Config(shadows = [ShadowPdfDocument::class])
    fun thePaymentSlipIsWrittenAsPdfAndOpened() {
        val (activity, views) = details(7012346)
        // FileProvider keeps each authority's roots for the JVM's life, and each test has other files dirs
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        views.buttonPdfInvoice.performClick()
        val view = started(activity)
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The view intent carries a content URI under the app's FileProvider authority, not a file
        // path.
        assertEquals("no.valtario.android.provider", view.data!!.authority)
        // single fails if no file, or more than one, is named invoice_ followed by digits.
        val file = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!.listFiles()!!.single { it.name.matches(Regex("invoice_\\d+\\.pdf")) }
        // ISO-8859-1 maps each byte to one char, so the PDF's binary parts read without decoding
        // errors and its text can be searched as a string.
        val pdf = file.readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF"))
        // Each label and value appears as a PDF string in parentheses, with the account number
        // ungrouped and today's date as dd.MM.yyyy; passing the item as the message names the one
        // that is missing.
        listOf("(Kontonummer:)", "(15032080119)", "(KID:)", "(70123460001)", "(" + SimpleDateFormat("dd.MM.yyyy").format(Date()) + ")").forEach { assertTrue(it, it in pdf) }
    }

    @Test fun yourPlanOpensThePlanDetailsOfAPolicyWithAnEmployment() {
        // Policy 7012345 has an employment, unlike 7012346 used above.
        val (activity, views) = details(7012345)
        assertTrue(views.textHeaderTitle.text.isNotEmpty())
        views.clickableYourPlan.performClick()
        // Builds plan details from the started intent; its Compose content is then found through
        // the empty rule.
        Robolectric.buildActivity(PlanDetailsActivity::class.java, started(activity)).setup()
        compose.onNodeWithText(app.getString(R.string.evtevio_plandetails_info_agreementnumber)).assertExists()
        compose.onNodeWithText("7012345").assertExists()
    }

    @Test fun theForecastSavesItsParametersShowsTheYearsAndABarsBreakdown() {
        // Turns on Norsk Pensjon consent in the server state before the forecast is opened.
        StandInServer.state.getAsJsonObject("konsern").getAsJsonObject("norskPensjon").getAsJsonObject("samtykke").addProperty("active", true)
        val (activity, views) = details(7012345)
        views.buttonPayoutDetails.performClick()
        val forecast = Robolectric.buildActivity(FremtidActivity::class.java, started(activity)).setup().get()
        // The forecast's layout root is the first child of android.R.id.content.
        val page = FuturePageBinding.bind((forecast.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
        // Waits for the yearly average payment text, the sign that the forecast has loaded; the 20
        // bars are then counted.
        await { text(page.textFremtidYearlyAveragePayment).takeIf { it.isNotEmpty() } }
        assertEquals(20, page.barchartFremtid.childCount)

        page.editYearlySalary.requestFocus()
        page.editYearlySalary.setText("750000")
        // Typed digits are shown grouped: 750000 becomes 750 000, while the saved value below
        // stays 750000.
        assertEquals("750 000", text(page.editYearlySalary))
        page.editYearlySalary.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val preferences = GlobalContext.get().get<UserPreferences>()
        assertEquals(750000L, preferences.yearlySalaryForPension)

        // The second option of the save-more list stores 500 as private saving.
        page.recyclerParameterMonthlySaveMore.getChildAt(1).performClick()
        assertEquals(500, preferences.privateSavingForPension)

        // Waits until the second bar has a click listener, since bars get listeners only after
        // data arrives, then taps it; the average text then names age 68.
        await { page.barchartFremtid.getChildAt(1)?.takeIf { it.hasOnClickListeners() } }.performClick()
        assertEquals(app.getString(R.string.evtevio_fremtid_year_you_turn, 68), page.textAverageFromAge.text.toString())
    }

    @Test fun aBarRebuiltAfterClearIsSelectedByItsFirstTap() {
        val chart = BarChart(app)
        var selected = 0
        // The first lambda stores the value a tap reports in selected, so the assert can see what
        // the rebuilt bar sent.
        fun bar() = chart.setData(68, emptyList(), true, { selected = it }, {})
        bar()
        // Selects 68 before clearing, so the rebuilt bar starts after a selection that clear has
        // to undo.
        chart.select(68) {}
        chart.clear()
        bar()
        chart.getChildAt(0).performClick()
        assertEquals(68, selected)
    }

    @Test fun theLastTransactionOpensThePolicysTransactions() {
        val (activity, views) = details(7012345)
        views.clickableLastTransaction.performClick()
        Robolectric.buildActivity(TransactionsActivity::class.java, started(activity)).setup()
        // Waits up to 10 000 ms until exactly two nodes show INVESTER.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("INVESTER").fetchSemanticsNodes().size == 2 }
    }
}
