/*
 * Shows the details screen for one policy, identified by the "polisenummer" Long extra. It asks
 * the account view model to load that policy, and a collector started in the init block receives
 * the resulting states, which onDataStateChanged turns into loading, error or content layouts. On
 * success, bindAccountDetails fills the title, value-development summary, fund profile, savings
 * plan, last activity and payout sections. Chart callbacks (setGranularity, onChartDrilldown,
 * buildChartData) share the accountDetails, currentXAxis and granularity fields with those
 * binders. accountDetails must be assigned before setGranularity runs, and buildChartData must run
 * before any drilldown, because the drilldown indexes the x-axis list that buildChartData stores.
 */
package no.valtario.android.evtevio.accountdetails

import account.AccountDetails
import account.CombinedAccountDetails
import analytics.AnalyticsEvent
import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import app.util.applyInsetsPadding
import app.util.calendarMonth
import app.util.calendarYear
import app.util.findPolicy
import app.util.formatDate
import app.util.formatDouble
import app.util.formatFloat
import app.util.formatAccountNumber
import app.util.getPolicyTitle
import app.util.groupByFour
import app.util.hideWithFade
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.showMessage
import app.util.showWithFade
import app.util.toDisplayString
import app.util.toFormattedCurrencyString
import app.util.toFormattedString
import oauth.OpenIDAuthorizationService
import chart.AxisStyle
import chart.ChartData
import chart.GridStyle
import coil.load
import theme.AxisLabelColor
import theme.AxisLineColor
import theme.DepositColor
import theme.ReturnColor
import app.ui.binding.AccountDetailsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import no.valtario.android.BindingActivity
import no.valtario.android.R
import no.valtario.android.api.ContentState
import no.valtario.android.api.poliser.domain.AvailableLastActivity
import no.valtario.android.api.poliser.domain.DatoOgVerdi
import no.valtario.android.api.poliser.domain.Innbetalingsinformasjon
import no.valtario.android.api.poliser.domain.Innbetalingsinformasjon.Termin
import no.valtario.android.api.poliser.domain.PoliseProfil
import no.valtario.android.api.poliser.domain.Poliser
import no.valtario.android.api.poliser.domain.Verdiutvikling
import no.valtario.android.api.prognoser.domain.Prognoser
import no.valtario.android.evtevio.fremtid.FremtidActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.AccountDetailsViewModel
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.VerdiutviklingViewModel
import theme.AppTheme
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Listens for layout changes so that the header's first layout after a successful bind can decide
 * whether the collapsing toolbar transition may run.
 */
class AccountDetailsActivity : BindingActivity<AccountDetailsBinding>(), View.OnLayoutChangeListener {

    /**
     * Assigned only in the Successful branch of onDataStateChanged, before binding starts;
     * setGranularity and bindLastTransaction read it, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var accountDetails: AccountDetails
    /**
     * Holds the dates of the saldo values in chart order, replaced on every buildChartData call;
     * onChartDrilldown maps a tapped point index to its date through this list, so an index past
     * its end throws IndexOutOfBoundsException.
     */
    private var currentXAxis: List<Date> = listOf()
    /**
     * Starts at AllTime and changes only in setGranularity; onChartDrilldown uses it to choose the
     * date format for the tapped point.
     */
    private var granularity: Granularity = Granularity.AllTime

    // Resolved lazily through their provider functions
    internal val accountViewModel: AccountDetailsViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        AccountDetailsViewModelProvider(this, null, null)
    )
    /**
     * Created on first access, with the provider object as the lazy initializer; SYNCHRONIZED
     * makes concurrent first accesses share one instance.
     */
    internal val verdiutviklingViewModel: VerdiutviklingViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        VerdiutviklingViewModelProvider(this, null, null)
    )
    internal val authorizationService: OpenIDAuthorizationService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        AuthorizationServiceProvider(this, null, null)
    )

    /**
     * The binding must be inflated before any views access below, and the load starts only after
     * the listeners and chart host exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        views = AccountDetailsBinding.inflate(layoutInflater)
        views.root.applyInsetsPadding()

        // The chart is hosted by Compose inside the view-based layout, wrapped in the app theme.
        views.composeChart.setContent {
            AppTheme(ChartComposable(this@AccountDetailsActivity))
        }

        // The extra is read as a Serializable and cast to Long?, matching how launch stores it;
        // when it is absent, no load starts and the retry button gets no listener.
        val polisenummer = intent
            ?.getSerializableExtra("polisenummer") as Long?

        polisenummer?.let { id ->
            accountViewModel.loadAccountDetails(id)

            // The retry listener captures the same id, so a retry reloads the policy that failed.
            views.buttonErrorRetry.setOnClickListener { view: View -> onRetryClicked(id, view) }
        }

        // The three back buttons belong to the content, error and loading layouts; each one only
        // calls onBackPressed.
        views.buttonBack.setOnClickListener { view: View -> onBackClick(view) }
        views.buttonErrorBack.setOnClickListener { view: View -> onCloseClick(view) }
        views.buttonLoadingBack.setOnClickListener { view: View -> onUpClick(view) }

        // Track when viewing policy details
        Analytics.trackScreen(AnalyticsEvent.PensionScreen.PENSION_POLICY_DETAILS)
    }

    /**
     * The reload is given to hideWithFade as its block, so the new load starts when that helper
     * invokes it instead of while the error layout is still showing.
     */
    private fun onRetryClicked(id: Long, view: View) {
        views.layoutErrorState.hideWithFade {
            accountViewModel.loadAccountDetails(id)
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    private fun onUpClick(view: View) {
        onBackPressed()
    }

    /**
     * Resets the summary amounts to the loaded development and records the new range. It then
     * requests data from the computed start date up to now. For example, ThreeMonths chosen today
     * asks for values from three months ago until the present moment. AllTime starts at the
     * policy's innmeldtDato.
     */
    internal fun setGranularity(granularity: Granularity) {
        // Rebinding the summary first replaces any values a previous drilldown wrote into the
        // balance, deposit and return texts.
        updateSummaryAmounts((accountDetails.verdiutvikling as ContentState.Present<Verdiutvikling>).data)
        this.granularity = granularity

        val newFrom = when (granularity) {
            Granularity.ThreeMonths -> Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.time
            Granularity.OneYear -> Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
            Granularity.ThreeYears -> Calendar.getInstance().apply { add(Calendar.YEAR, -3) }.time
            Granularity.AllTime -> accountDetails.poliseDetaljer.innmeldtDato
        }

        Logger.log("\uD83D\uDCC8 New granulation selected: $granularity. Using fromDate=$newFrom")

        // A new range is fetched only when the policy has a verdiutvikling link; without one, only
        // the granularity field changes and the chart keeps its data.
        accountDetails.links.verdiutvikling?.href?.let { href ->
            verdiutviklingViewModel.fetchVerdiutvikling(
                accountDetails.polisenummer,
                newFrom,
                Date(),
                linkTemplate = href
            )
        }
    }

    /**
     * Finds the return and deposit series by their localized display names, then the point whose
     * index field equals the tapped index. Return is the return-series value minus the deposit.
     * For example, a point with value 120000 and deposit 100000 shows a return of 20000, a deposit
     * of 100000 and a balance of 120000.
     */
    internal fun onChartDrilldown(index: Int, series: List<ChartData.ChartSeries>) {
        Logger.log("\uD83D\uDCC8 Drilldown on index $index")
        Logger.log("currentXAxis=$currentXAxis")

        // Lookup is by name, so the names here must match the names given in buildReturnSeries and
        // buildDepositSeries exactly.
        val returnSeriesPoint = series
            .firstOrNull { it.name == getString(R.string.evtevio_accountdetails_return) }
            ?.points
            ?.firstOrNull { it.index == index }

        val depositSeriesPoint = series
            .firstOrNull { it.name == getString(R.string.evtevio_accountdetails_deposit) }
            ?.points
            ?.firstOrNull { it.index == index }

        // Without a deposit point at this index, 0f is used.
        val deposit = depositSeriesPoint?.value ?: 0f
        val value = returnSeriesPoint?.value ?: 0f

        val returnAmount = value - deposit

        // Set the drill down data
        views.textReturn.text = getString(R.string.evtevio_amount_with_currency, returnAmount.formatFloat())
        views.textDeposit.text = getString(R.string.evtevio_amount_with_currency, deposit.formatFloat())
        views.textBalance.text = getString(R.string.evtevio_amount_with_currency, value.formatFloat())

        // Short ranges always show day and month. Longer ranges show only day and month when the
        // point falls in the current calendar year, and add the full month name and year for
        // points from earlier years.
        val date = currentXAxis[index]
        views.textBalanceDate.text = when (granularity) {
            Granularity.ThreeMonths, Granularity.OneYear -> formatDate(
                date,
                getString(R.string.dateformat_day_month),
                Locale.getDefault()
            )
            Granularity.ThreeYears, Granularity.AllTime -> if (date.calendarYear == Date().calendarYear) {
                formatDate(date, getString(R.string.dateformat_day_month), Locale.getDefault())
            } else {
                formatDate(
                    date,
                    getString(R.string.dateformat_day_fullmonth_year),
                    Locale.getDefault()
                )
            }
        }
    }

    /**
     * Builds the chart model from one development result and, as a side effect, stores the saldo
     * dates in currentXAxis. Those dates, the x-axis labels and the saldo-based series all come
     * from saldo.verdier, so they share positions. The deposit series takes its positions from
     * innskudd.verdier, so it lines up with the dates only where both lists match position by
     * position.
     */
    internal fun buildChartData(verdiutvikling: Verdiutvikling): ChartData {
        val leftSide = AxisStyle.create(
            axisColor = AxisLineColor,
            labelColor = AxisLabelColor,
            gridColor = Color(0x19233F53),
        )

        val leftGrid = GridStyle.None

        currentXAxis = verdiutvikling.saldo.verdier.map { it.dato }

        // The series order fixes the drawing order: return first, then deposit, then total
        // balance.
        return ChartData(
            series = listOf(
                buildReturnSeries(verdiutvikling),
                buildDepositSeries(verdiutvikling),
                buildTotalBalanceSeries(verdiutvikling)
            ),
            xAxisLabels = buildDateLabels(verdiutvikling.saldo.verdier),
            yAxisSteps = 4,
            yAxisGroupLeft = leftSide,
            squashXAxis = true,
            leftGrid = leftGrid,
            animateEntry = true,
            limitToPadding = true
        )
    }

    /**
     * Each point's index is its position in innskudd.verdier. Converting Double to Float keeps
     * about seven significant digits, so amounts above 16777216 may not be whole numbers after
     * conversion.
     */
    private fun buildDepositSeries(verdiutvikling: Verdiutvikling): ChartData.ChartSeries {
        return ChartData.ChartSeries(
            name = getString(R.string.evtevio_accountdetails_deposit),
            points = verdiutvikling.innskudd
                .verdier
                .mapIndexed { index, saldoVerdi ->
                    ChartData.ChartSeries.Point(
                        index = index,
                        value = saldoVerdi.verdi.toFloat()
                    )
                },
            fillColor = DepositColor,
            lineWidth = 0.dp,
            isCurved = true
        )
    }

    /**
     * Unlike the two area series, this one is drawn with a 4dp line and no curve flag.
     */
    private fun buildTotalBalanceSeries(verdiutvikling: Verdiutvikling): ChartData.ChartSeries {
        return ChartData.ChartSeries(
            name = getString(R.string.evtevio_accountdetails_total_balance),
            points = verdiutvikling.saldo
                .verdier
                .mapIndexed { index, saldoVerdi ->
                    ChartData.ChartSeries.Point(
                        index = index,
                        value = saldoVerdi.verdi.toFloat()
                    )
                },
            fillColor = Color(0xFF233F53),
            lineWidth = 4.dp
        )
    }

    /**
     * Points come from the saldo values, the same as the total balance series. onChartDrilldown
     * subtracts the deposit at the same index to get the return amount it displays.
     */
    private fun buildReturnSeries(
        verdiutvikling: Verdiutvikling
    ): ChartData.ChartSeries {
        return ChartData.ChartSeries(
            name = getString(R.string.evtevio_accountdetails_return),
            points = verdiutvikling.saldo
                .verdier
                .mapIndexed { index, saldoVerdi ->
                    ChartData.ChartSeries.Point(
                        index = index,
                        value = saldoVerdi.verdi.toFloat()
                    )
                },
            fillColor = ReturnColor,
            lineWidth = 0.dp,
            isCurved = true
        )
    }

    /**
     * Picks one date format for all labels from the spread of the data. Zero or one distinct
     * calendar year uses day-month when there are up to six distinct months, and short month names
     * above six. Two to five years use month-year, and six or more use year only. For example,
     * four months in one year give day-month labels, while data over three years gives month-year
     * labels.
     */
    private fun buildDateLabels(list: List<DatoOgVerdi>): List<String> {
        val yearSpread = list
            .distinctBy { it.dato.calendarYear }
            .size

        // An empty list has a spread of 0 and takes the single-year branch, which then maps
        // nothing.
        val dateFormat = when {
            yearSpread <= 1 -> {
                // Same year throughout, the format depends on the number of distinct months
                val distinctMonths = list.distinctBy { it.dato.calendarMonth }

                if (distinctMonths.size > 6) {
                    getString(R.string.dateformat_month_name_short)
                } else {
                    getString(R.string.dateformat_day_month_short)
                }
            }
            yearSpread < 6 -> getString(R.string.dateformat_month_year)
            else -> getString(R.string.dateformat_year)
        }

        return list.map { it.dato.toFormattedString(dateFormat) }
    }

    /**
     * The cast to Present holds because this is registered only in the Present branch of
     * bindProfile; the fund-change URL opens in the in-app web view.
     */
    private fun openFundChange(profil: ContentState<*>, view: View) {
        Analytics.track(AnalyticsEvent.EventCategory.VIEW_SAVINGS_CHOICES)
        WebViewActivity.start(
            this,
            strTitle = getString(R.string.evtevio_change_fund_header),
            url = (profil as ContentState.Present<PoliseProfil>).data.fondsbytteUrl
        )
    }

    /**
     * The name becomes the clip label. A short toast confirms the copy, because the clipboard
     * gives no visible feedback of its own.
     */
    private fun copyToClipboard(name: String, value: String?) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(name, value)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            this,
            getString(R.string.evtevio_accountdetails_depositdetails_copied_toast),
            Toast.LENGTH_SHORT,
        ).show()
    }

    /**
     * Copies the raw kontonummer as stored, not the grouped form that formatAccountNumber shows on
     * screen.
     */
    private fun copyAccountNumber(
        data: Innbetalingsinformasjon,
        view: View
    ) = copyToClipboard(
        getString(R.string.generic_accountnumber),
        data.kontonummer
    )

    private fun copyKid(
        data: Innbetalingsinformasjon,
        view: View
    ) = copyToClipboard(
        getString(R.string.generic_kid),
        data.kid
    )

    /**
     * Computes the summary from the first and last points of each series. For example, saldo
     * 100000 to 130000 and innskudd 80000 to 95000 give a balance change of 30000, a deposit
     * change of 15000 and a return of 15000. The balance text shows the last saldo value (130000),
     * and the deposit text shows the change (15000), not the total deposited. The date text is
     * always today.
     */
    private fun updateSummaryAmounts(data: Verdiutvikling) {
        // Missing first or last points count as 0.0, so a single-point series gives a change of 0.
        val balanceChange = data.saldo.verdier.let { (it.lastOrNull()?.verdi ?: 0.0) - (it.firstOrNull()?.verdi ?: 0.0) }
        val depositChange = data
            .innskudd
            .verdier
            .let { (it.lastOrNull()?.verdi ?: 0.0) - (it.firstOrNull()?.verdi ?: 0.0) }

        // An empty saldo list shows 0 as the return even when deposits exist, where the formula
        // would otherwise give a negative figure.
        views.textReturn.text = getString(
            R.string.evtevio_amount_with_currency,
            if (data.saldo.verdier.isEmpty()) {
                0.0.formatDouble()
            } else {
                (balanceChange - depositChange).formatDouble()
            }
        )

        views.textBalance.text = getString(
            R.string.evtevio_amount_with_currency,
            (data.saldo
                .verdier
                .lastOrNull()
                ?.verdi ?: 0.0)
                .formatDouble()
        )

        views.textDeposit.text = getString(
            R.string.evtevio_amount_with_currency,
            if (data.innskudd.verdier.isEmpty()) {
                0.0.formatDouble()
            } else {
                depositChange.formatDouble()
            }
        )

        views.textBalanceDate.text = formatDate(
            Date(),
            getString(R.string.dateformat_day_month),
            Locale.getDefault(),
        )
    }

    /**
     * Success registers the header layout listener before binding, so the layout pass that follows
     * the new content triggers one toolbar check. accountDetails is assigned before binding
     * because bindLastTransaction reads the field. The id is read again with a default of 0.
     */
    internal fun onDataStateChanged(state: DataState<CombinedAccountDetails>) {
        when (state) {
            is DataState.Successful -> {
                views.layoutAccountDetailsHeader.addOnLayoutChangeListener(this)
                accountDetails = state.data.accountDetails
                bindAccountDetails(intent.getLongExtra("polisenummer", 0L), state.data)
                views.layoutLoadingState.hideWithFade()
            }
            is DataState.Failed -> {
                views.layoutErrorState.showWithFade()
            }
            is DataState.Loading -> {
                // The loading layout is faded in only when it is not already visible.
                if (views.layoutLoadingState.visibility != View.VISIBLE) {
                    views.layoutLoadingState.showWithFade()
                }
            }
        }
    }

    /**
     * Binds the sections in a fixed order. The plan section takes the first matching branch: both
     * employment and payment data absent gives the fallback text, and either one in error gives
     * the error layout. Employment present shows the employer and opens plan details. Otherwise,
     * payment data present shows the savings description.
     */
    private fun bindAccountDetails(id: Long, data: CombinedAccountDetails) {
        views.textHeaderTitle.text = data.poliser.getPolicyTitle(this, id)

        // Verdiutvikling data
        bindDevelopment(data.accountDetails.verdiutvikling)

        // Profil for chosen polise
        bindProfile(data.accountDetails.profil)

        if (data.accountDetails.arbeidsforhold is ContentState.NotPresent && data.accountDetails.innbetalingsinformasjon is ContentState.NotPresent) {
            // Neither employment nor payment information exists for this account.
            showPlanFallback()
        } else if (
            data.accountDetails.arbeidsforhold is ContentState.Error ||
            data.accountDetails.innbetalingsinformasjon is ContentState.Error
        ) {
            views.layoutYourPlanError.setVisible()
            views.imageYourPlanErrorIcon.setVisible()
        } else if (data.accountDetails.arbeidsforhold is ContentState.Present) {
            // Looks the employer up by this policy's id and falls back to a generic "your
            // employer" text when none is known.
            val employer = data
                .poliser
                .detaljer
                .getArbeidsgiverForPolisenummer(id)
                ?: getString(R.string.evtevio_accountdetails_your_employer)

            // Employer name, or a generic text when none is known
            setEmployerText(employer)

            // The whole combined result and the id travel as extras, so the plan details screen
            // needs no further load.
            views.clickableYourPlan.setOnClickListener {
                startActivity(
                    Intent(this, PlanDetailsActivity::class.java)
                        .putExtra("combinedAccountDetails", data)
                        .putExtra("polisenummer", id)
                )
            }
        } else if (data.accountDetails.innbetalingsinformasjon is ContentState.Present) {
            // Payment information is present.
            bindYourPlan(data.accountDetails.innbetalingsinformasjon.data)
            // The payment-only plan has no detail screen, so the row is made non-clickable and its
            // details button is removed.
            views.clickableYourPlan.isClickable = false
            views.buttonYourPlanSeeDetails.setGone()
        }

        // Last activity for chosen polise
        bindLastTransaction(id, data)

        // Prognose for selected polise
        bindPayout(data.poliser.prognoser.getPrognoseForPolisenummer(id))
    }

    /**
     * Used when neither employment nor payment data exists; the row shows a fixed text and cannot
     * be opened.
     */
    private fun showPlanFallback() {
        views.textYourPlanDescription.text = getString(R.string.evtevio_accountdetails_yourplan_fallback)
        views.clickableYourPlan.isClickable = false
        views.buttonYourPlanSeeDetails.setGone()
    }

    private fun setEmployerText(employer: String) {
        views.textYourPlanDescription.text = getString(
            R.string.evtevio_accountdetails_yourplan_employer_description,
            employer,
        )
    }

    /**
     * The four periodic termins share one template, filled with the formatted amount and a period
     * phrase. Fleksibel and Ferdig use their own texts without an amount, and any other termin
     * gets the unknown text. Flag 0 passed to Html.fromHtml is FROM_HTML_MODE_LEGACY.
     */
    private fun bindYourPlan(plan: Innbetalingsinformasjon) {
        val amount = getString(
            R.string.evtevio_amount_with_currency,
            plan.beloep.toFormattedCurrencyString(),
        )

        views.textYourPlanDescription.text = Html.fromHtml(
            when (plan.termin) {
                Termin.Maanedlig -> getString(
                    R.string.evtevio_accountdetails_yourplan_savings_description,
                    amount,
                    getString(R.string.evtevio_accountdetails_yourplan_every_month),
                )
                Termin.Kvartalsvis -> getString(
                    R.string.evtevio_accountdetails_yourplan_savings_description,
                    amount,
                    getString(R.string.evtevio_accountdetails_yourplan_every_quarter),
                )
                Termin.Aarlig -> getString(
                    R.string.evtevio_accountdetails_yourplan_savings_description,
                    amount,
                    getString(R.string.evtevio_accountdetails_yourplan_every_year),
                )
                Termin.Halvaarlig -> getString(
                    R.string.evtevio_accountdetails_yourplan_savings_description,
                    amount,
                    getString(R.string.evtevio_accountdetails_yourplan_every_half_year),
                )
                Termin.Fleksibel -> getString(
                    R.string.evtevio_accountdetails_yourplan_savings_description_flexible,
                )
                Termin.Ferdig -> getString(
                    R.string.evtevio_accountdetails_yourplan_savings_description_complete,
                )
                else -> getString(
                    R.string.evtevio_accountdetails_yourplan_savings_description_unknown,
                )
            },
            0
        )

        // The deposit box, the copy buttons and the PDF button are wired only when both kid and
        // kontonummer exist; otherwise the box is left untouched.
        if (plan.kid != null && plan.kontonummer != null) {
            views.layoutDepositDetailsContainer.setVisible()
            views.textDepositAccountNumber.text = plan.kontonummer.formatAccountNumber()
            // The KID is displayed in groups of four, but copyKid copies the ungrouped value.
            views.textDepositKid.text = plan.kid.groupByFour()
            views.buttonCopyAccountNumber.setOnClickListener { view: View ->
                copyAccountNumber(
                    plan,
                    view
                )
            }
            views.buttonCopyKid.setOnClickListener { view: View ->
                copyKid(
                    plan,
                    view
                )
            }
            views.buttonPdfInvoice.setOnClickListener { view: View ->
                Analytics.track(AnalyticsEvent.EventCategory.START_PDF_PAYMENT)
                createInvoicePdf(plan)
            }
        }
    }

    /**
     * Renders a single 200 by 400 point page with three label and value pairs, each drawn as a
     * baseline 15 units below the previous one. It writes the page to a timestamped file in the
     * app's external Documents directory and shares it through FileProvider. It then asks another
     * app to view the PDF, with read permission granted on the URI.
     */
    private fun createInvoicePdf(data: Innbetalingsinformasjon) {
        val document = PdfDocument()

        val pageInfo = PdfDocument.PageInfo.Builder(200, 400, 1).create()

        val page = document.startPage(pageInfo)

        val paint = Paint()

        paint.color = android.graphics.Color.BLACK

        page.canvas.drawText("Kontonummer:", 0f, 15f, paint)
        // Null values are drawn as empty strings, so the page still renders the labels.
        page.canvas.drawText(data.kontonummer ?: "", 0f, 30f, paint)
        page.canvas.drawText("KID:", 0f, 45f, paint)
        page.canvas.drawText(data.kid ?: "", 0f, 60f, paint)
        page.canvas.drawText("Dato:", 0f, 75f, paint)
        page.canvas.drawText(Date().toDisplayString(), 0f, 90f, paint)

        document.finishPage(page)

        // The millisecond timestamp gives each invoice its own file name, so earlier invoices are
        // not overwritten.
        val name = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() +
                "/invoice_" +
                System.currentTimeMillis() +
                ".pdf"
        val file = File(name)

        // use closes the file stream even when writeTo throws; the document is closed only after
        // the write finishes.
        file.outputStream().use { stream ->
            document.writeTo(stream)
        }

        document.close()

        // The authority string must match a provider declared by the app. The display name sets
        // the file name that the content URI reports to the viewing app.
        val uri = FileProvider.getUriForFile(
            this,
            "no.valtario.android.provider",
            file,
            getString(R.string.evtevio_accountdetails_deposit_invoice_name)
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.setDataAndType(uri, "application/pdf")

        // When no installed app can view PDFs, startActivity throws ActivityNotFoundException, and
        // a message is shown instead of the app crashing.
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            showMessage(
                R.string.invoice_vipps_bankapp_unsuccessfull,
            )
        }
    }

    /**
     * A missing forecast shows the error layout. A forecast without a retirement age hides the
     * whole payout section. Otherwise the description includes the start and end ages in years
     * when hasAges is true, and only the average yearly payment when it is false.
     */
    private fun bindPayout(prognose: Prognoser.Prognose?) {
        if (prognose == null) {
            views.layoutPayoutError.setVisible()
            views.imagePayoutErrorIcon.setVisible()
            return
        }

        if (prognose.pensjonsalder == null) {
            views.layoutPayout.setGone()
            return
        }

        if (prognose.hasAges) {
            views.textPayoutDescription.text = Html.fromHtml(
                getString(
                    R.string.evtevio_accountdetails_payout_description,
                    prognose.getPensjonsAlderAsPeriod().years,
                    prognose.calculateAverageYearlyPayment().formatDouble(),
                    prognose.getPensjonsutloepsalderAsPeriod().years,
                ),
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            views.textPayoutDescription.text = Html.fromHtml(
                getString(
                    R.string.evtevio_accountdetails_payout_description_noage,
                    prognose.calculateAverageYearlyPayment().formatDouble(),
                ),
                Html.FROM_HTML_MODE_COMPACT
            )
        }

        // The details button logs the policy number and opens the future screen without extras.
        views.buttonPayoutDetails.setOnClickListener { view: View ->
            Analytics.trackEvent(
                event = AnalyticsEvent.EventCategory.POLICY_DETAILS_PAYOUT_DETAILS,
                value = prognose.polisenummer
            )
            startActivity(Intent(this, FremtidActivity::class.java))
        }
    }

    /**
     * NotPresent hides the fund section, and Error shows its error layout and icon. Present fills
     * the name, description and share split, wires the fund-change button and loads the icon.
     */
    private fun bindProfile(state: ContentState<PoliseProfil>) {
        when (state) {
            is ContentState.NotPresent -> {
                views.layoutFondsvalg.setGone()
            }
            is ContentState.Present -> {
                views.textProfileName.text = state.data.navn
                views.textProfileDescription.text = state.data.beskrivelse

                // The split row is hidden when both shares are 0. For example, renteandel 20 and
                // aksjeandel 80 show 20 and 80 through the percent template.
                if (state.data.renteandel == 0 && state.data.aksjeandel == 0) {
                    views.layoutProfileDistribution.setGone()
                } else {
                    views.textDistributionInterest.text = getString(R.string.evtevio_amount_with_percent, state.data.renteandel)
                    views.textDistributionStocks.text = getString(R.string.evtevio_amount_with_percent, state.data.aksjeandel)
                }

                views.buttonChangeFund.setOnClickListener { view: View -> openFundChange(state, view) }

                val logoUrl = state
                    .data
                    .ikonUrl

                // Load the fund icon; the Authorization header value is fetched on the IO dispatcher
                lifecycleScope.launch {
                    // The header value is fetched on Dispatchers.IO and suspends the coroutine
                    // before the image request is built. The placeholder shows until the image
                    // arrives.
                    views.imageFundIcon.load(logoUrl) {
                        addHeader(
                            "Authorization",
                            withContext(Dispatchers.IO, AuthorizationHeaderLoader(this@AccountDetailsActivity))
                        )
                        crossfade(true)
                        placeholder(R.drawable.image_loading_placeholder)
                    }
                }
            }
            is ContentState.Error -> {
                views.layoutFondsvalgError.setVisible()
                views.imageFondsvalgErrorIcon.setVisible()
            }
        }
    }

    /**
     * Present updates the summary texts and passes the data on through the development view model.
     * NotPresent hides both the chart and the balance containers, and Error logs the exception and
     * shows the development error layout.
     */
    private fun bindDevelopment(data: ContentState<Verdiutvikling>) {
        when (data) {
            is ContentState.NotPresent -> {
                views.layoutDevelopmentContainer.setGone()
                views.layoutBalanceContainer.setGone()
            }
            is ContentState.Present -> {
                updateSummaryAmounts(data.data)

                verdiutviklingViewModel.emit(data.data)
            }
            is ContentState.Error -> {
                Logger.logError(data.exception, "Verdiutvikling failed to load.")
                views.layoutValueDevelopmentError.setVisible()
            }
        }
    }

    /**
     * Passes the transactions link, the policy kind flags and the title as extras. A null policy
     * gives false for both flags. The analytics event is recorded before the new screen starts.
     */
    private fun openTransactions(
        url: String,
        polise: Poliser.Polise?,
        data: CombinedAccountDetails,
        id: Long,
        view: View
    ) {
        val intent = Intent(this, TransactionsActivity::class.java)
            .putExtra("url", url)
            .putExtra("isEpk", polise?.isEpk() ?: false)
            .putExtra("isSavingsFund", polise?.isSavingsFund() ?: false)
            .putExtra("accountName", data.poliser.getPolicyTitle(this, id))

        // Track when viewing transactions list from a policy ID
        Analytics.trackEvent(
            event = AnalyticsEvent.EventCategory.VIEW_AGREEMENT_DETAILS,
            value = id
        )

        startActivity(intent)
    }

    /**
     * NotPresent hides the section, and Error logs and shows the error layout. Present data that
     * is not an AvailableLastActivity shows the empty layout and returns before the icon, text,
     * amount and click handler are set.
     */
    private fun bindLastTransaction(id: Long, data: CombinedAccountDetails) {
        when (val state = data.accountDetails.sisteAktivitet) {
            is ContentState.NotPresent -> {
                views.layoutLastTransactionContainer.setGone()
            }
            is ContentState.Present -> {
                val activity = state.data

                if (activity !is AvailableLastActivity) {
                    views.layoutLastTransactionEmpty.setVisible()
                    return
                }

                val polise = data.poliser
                    .findPolicy(id)

                views.textLastTransactionType.text = getActivityTypeText(
                    activity = activity,
                    policy = polise
                )

                views.imageLastTransactionIcon.setImageDrawable(
                    getActivityIcon(activity)
                )

                val amount = activity.belop
                // The sign picks the template. For example, -250.0 becomes 250 in the negative
                // template, and 250.0 uses the positive one. A zero amount is still formatted, but
                // its text is made invisible.
                views.textLastTransactionValueChange.text = when {
                    amount < 0 ->
                        getString(
                            R.string.evtevio_amount_with_currency_negative,
                            abs(amount).formatDouble()
                        )
                    amount == 0.0 -> {
                        views.textLastTransactionValueChange.setInvisible()
                        getString(
                            R.string.evtevio_amount_with_currency,
                            amount.formatDouble()
                        )
                    }
                    else ->
                        getString(
                            R.string.evtevio_amount_with_currency_positive,
                            amount.formatDouble()
                        )
                }

                // A zero amount is centered vertically
                views.layoutLastTransactionValue.gravity = if (amount == 0.0) {
                    Gravity.CENTER_VERTICAL
                } else {
                    Gravity.TOP
                }

                // Open the transaction list when a transactions link is present
                val transactions = accountDetails.links.transaksjoner

                // The row becomes clickable only when a transactions link exists; the link comes
                // from the accountDetails field, which is assigned before this bind runs.
                transactions?.href?.let { href ->
                    views.clickableLastTransaction.isClickable = true
                    views.clickableLastTransaction.setOnClickListener { view: View ->
                        openTransactions(
                            href,
                            polise,
                            data,
                            id,
                            view,
                        )
                    }
                }
            }
            is ContentState.Error -> {
                Logger.logException(state.exception)
                views.layoutLastTransactionError.setVisible()
                views.imageLastTransactionErrorIcon.setVisible()
            }
        }
    }

    /**
     * The first matching predicate wins, so an activity that satisfies several checks gets the
     * icon of the earliest one. Withdrawal, account closure and handling fee share the outgoing
     * icon, and anything unmatched gets the done icon.
     */
    private fun getActivityIcon(activity: AvailableLastActivity): Drawable? {
        return when {
            activity.isDeposit() -> {
                ContextCompat.getDrawable(this, R.drawable.ic_transaction_incoming)
            }
            activity.isWithdrawal() ||
                (activity.isAccountClosure()) ||
                activity.isHandlingFee() -> {
                ContextCompat.getDrawable(this, R.drawable.ic_transaction_outgoing)
            }
            activity.isForwarding() -> {
                ContextCompat.getDrawable(this, R.drawable.ic_transaction_forwarded)
            }
            activity.isInTransit() -> {
                ContextCompat.getDrawable(this, R.drawable.ic_transaction_pending)
            }
            activity.isFundTransfer() -> {
                ContextCompat.getDrawable(this, R.drawable.ic_transaction_intransit)
            }
            else -> {
                ContextCompat.getDrawable(this, R.drawable.ic_transaction_done)
            }
        }
    }

    /**
     * A null policy returns the fallback text before any activity check. A deposit gets a deposit
     * text only on EPK or savings-fund policies; on other policies it falls through to the later
     * checks and may reach the default. Forwarding shows the same text as an EPK deposit.
     */
    private fun getActivityTypeText(activity: AvailableLastActivity, policy: Poliser.Polise?): String {
        return when {
            policy == null -> {
                getString(R.string.evtevio_activity_type_fallback)
            }
            activity.isDeposit() && policy.isEpk() -> {
                getString(
                    R.string.evtevio_activity_type_deposit_epk
                )
            }
            activity.isDeposit() && policy.isSavingsFund() -> {
                getString(
                    R.string.evtevio_activity_type_deposit_savingsfund
                )
            }
            activity.isWithdrawal() -> {
                getString(
                    R.string.evtevio_activity_type_withdrawal
                )
            }
            activity.isAccountClosure() -> {
                getString(
                    R.string.evtevio_activity_type_account_closure
                )
            }
            (activity.isForwarding()) -> {
                getString(
                    R.string.evtevio_activity_type_deposit_epk
                )
            }
            activity.isFundTransfer() -> {
                getString(
                    R.string.evtevio_activity_type_fund_transfer
                )
            }
            activity.isHandlingFee() -> {
                getString(
                    R.string.evtevio_activity_type_handling_fee
                )
            }
            else -> getString(R.string.evtevio_accountdetails_activity_type_default)
        }
    }

    /**
     * Runs once per registration: it updates the toolbar transition and then unregisters itself.
     * Because each successful load registers it again, the check repeats after every successful
     * bind.
     */
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        updateToolbarTransition()

        views.layoutAccountDetailsHeader.removeOnLayoutChangeListener(this)
    }

    // The collapsing toolbar transition is only enabled when the content overflows the scroll view
    private fun updateToolbarTransition() {
        // The check counts the vertical padding of both the scroll view and its content. For
        // example, a 1800 px scroll view with content 1700 px tall and 120 px of padding overflows
        // (1820 > 1800), so collapsing is enabled. Content 1600 px tall gives 1720, so collapsing
        // is disabled.
        val padding = views.scrollView.paddingTop + views.scrollView.paddingBottom +
            views.layoutAccountDetailsContent.paddingTop + views.layoutAccountDetailsContent.paddingBottom

        val isOverflowing = views.scrollView.height < views.layoutAccountDetailsContent.height + padding

        views.layoutAccountDetails.getTransition(R.id.accountDetailsCollapsingToolbarTransition)
            .setEnabled(isOverflowing)
    }

    /**
     * Selects the start date in setGranularity and the date format in onChartDrilldown; AllTime is
     * the initial value.
     */
    enum class Granularity {
        AllTime,
        ThreeYears,
        OneYear,
        ThreeMonths,
    }

    companion object {
        /**
         * Stores the id as a Long extra, which onCreate reads back through getSerializableExtra
         * and onDataStateChanged through getLongExtra.
         */
        fun launch(context: Context, polisenummer: Long) {
            val intent = Intent(context, AccountDetailsActivity::class.java).apply {
                putExtra("polisenummer", polisenummer)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Runs during construction, before onCreate. whenStarted runs the collector only while the
     * lifecycle is at least STARTED and suspends it otherwise, so no state reaches the views
     * before onCreate has inflated them.
     */
    init {
        // Collect the account details state within the activity lifecycle
        lifecycleScope.launch {
            whenStarted(AccountDetailsCollector(this@AccountDetailsActivity))
        }
    }
}
