/*
 * Shows a pension forecast screen where the user's yearly salary, payment start age and extra
 * monthly saving drive a forecast that is reloaded through PensionAccountViewModel. onCreate reads
 * those three inputs from UserPreferences, falling back to resource defaults, then wires the
 * listeners and requests the first load. Every edit persists the new value, starts the shimmers
 * and calls onReloadRequested. The observed DataState comes back to renderPensionState, which
 * fills the summary list, the headline yearly amount and a 20-bar chart for the ages retirementAge
 * to retirementAge + 19. selectionMode, selectedAge and summaryShown record whether the summary
 * shows the averages or one bar's age across reloads.
 */
package no.valtario.android.evtevio.fremtid

import analytics.Analytics
import analytics.AnalyticsEvent.EventCategory
import analytics.AnalyticsEvent.PensionEventType
import analytics.AnalyticsEvent.PensionScreen
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.slider.Slider
import forecast.FremtidSummaryAdapter
import forecast.MonthlySaveMoreAdapter
import forecast.summaryTypeFor
import no.valtario.android.R
import no.valtario.android.BindingActivity
import no.valtario.android.app.network.api.models.PensionAccount
import no.valtario.android.app.network.api.models.PensionBenefit
import no.valtario.android.app.network.api.models.getAverageValueOverYears
import no.valtario.android.app.network.api.models.getRangeValueOrValue
import no.valtario.android.ui.BarChart
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.PensionAccountViewModel
import pension.PensionDataForAge
import pension.SummaryItem
import app.pension.UserPreferences
import textwatcher.SalaryTextWatcher
import app.util.applyBottomInsetsPadding
import app.util.applyTopInsetsPadding
import app.util.digitsOnly
import app.util.fadeIn
import app.util.fadeOut
import app.util.formatLong
import app.util.isGone
import app.util.isVisible
import app.util.setGone
import app.util.setVisibleIf
import app.ui.binding.FuturePageBinding

class FremtidActivity : BindingActivity<FuturePageBinding>() {

    /**
     * Tells updateBarChart which bar to select after a rebuild. SelectFirstYear selects the bar at
     * retirementAge. SelectSame re-selects the stored selectedAge, or shows the averages when that
     * is -1.
     */
    enum class SelectionMode {
        SelectFirstYear,
        SelectSame
    }

    /**
     * Resolved on first access; SYNCHRONIZED mode means concurrent first reads initialise it only
     * once.
     */
    private val pensionAccountViewModel: PensionAccountViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ViewModelLazyFactory(this, null, null)
    )
    private val preferences: UserPreferences by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KoinLazyFactory(this, null, null)
    )
    /**
     * Assigned only when a Successful state arrives. The bar callbacks read it, and they are
     * registered only by updateBarChart, which runs after this assignment.
     */
    private lateinit var currentPensionAccount: PensionAccount

    /**
     * Live slider value, updated while the user drags. It is overwritten from preferences in
     * onCreate before any use.
     */
    private var retirementAge = 67
    /**
     * Age of the last applied slider release. Releasing the slider on this same value skips the
     * reload.
     */
    private var appliedRetirementAge = 67
    private var yearlySalary: Long = 0L
    private var saveMoreAmount: Int = 0
    /**
     * -1 means no single bar is selected and the summary shows averages.
     */
    private var selectedAge: Int = -1
    /**
     * True while the summary shows one bar's age. The content tap handler resets the selection
     * only in that case.
     */
    private var summaryShown: Boolean = false
    private var selectionMode: SelectionMode = SelectionMode.SelectFirstYear

    init {
        // Start observing the pension account as soon as the activity is created.
        lifecycleScope.launchWhenCreated {
            // Each state emitted by the view model is handed to renderPensionState.
            pensionAccountViewModel.pensionAccount.observe(this@FremtidActivity) {
                renderPensionState(it)
            }
        }
    }

    /**
     * Failed shows the error overlay with a retry button. Successful stores the account and
     * redraws the summary, the headline average, its label and the chart from the benefits whose
     * status is OK. Loading changes nothing except stopping the shimmers below.
     */
    private fun renderPensionState(state: DataState<PensionAccount>) {
        when (state) {
            is DataState.Failed -> {
                views.layoutFremtidError.fadeIn()
                views.buttonErrorRetry.setOnClickListener(::onRetryClicked)
            }
            is DataState.Successful -> {
                val pensionAccount = state.data
                currentPensionAccount = pensionAccount
                val benefits = pensionAccount.benefitsWithStatusOk
                val hasNonOkBenefits = pensionAccount.hasNonOkBenefits
                showAverageSummary(benefits, retirementAge)
                val averageYearlyPayout = pensionAccount.getAverageYearlyPayout(retirementAge)
                showAveragePayout(averageYearlyPayout)
                showAverageLabel()
                updateBarChart(benefits)

                // When some benefits are not OK, the incomplete data is tracked and the tooltip
                // container is shown; otherwise the tooltip is hidden.
                if (hasNonOkBenefits) {
                    Analytics.trackEvent(PensionEventType.PENSION_NORSKPENSJON_INCOMPLETE_DATA)
                    views.layoutFremtidTooltipContainer.setVisibleIf()
                } else {
                    views.layoutFremtidTooltipContainer.setGone()
                }

                // The loader shown in onCreate fades out on the first success. Later successes
                // find it already hidden and do not animate again.
                if (views.layoutFremtidLoader.isVisible()) {
                    views.layoutFremtidLoader.fadeOut()
                }

                views.shimmerSummary.stopShimmer()
                views.shimmerYearlyAveragePayment.stopShimmer()
            }
            is DataState.Loading -> Unit
        }
        views.shimmerSummary.stopShimmer()
        views.shimmerYearlyAveragePayment.stopShimmer()
    }

    /**
     * Builds one summary item per benefit, typed from its title. Each value averages the benefit
     * over a 20-year span starting at age, the same span the chart draws.
     */
    private fun showAverageSummary(benefits: List<PensionBenefit>, age: Int) {
        val summaries = mutableListOf<SummaryItem>()
        benefits.forEach { benefit ->
            val type = benefit.title.summaryTypeFor()
            val avg = benefit.getAverageValueOverYears(age, 20)
            summaries.add(SummaryItem(type, avg))
        }
        submitSummary(summaries)
    }

    /**
     * Replaces the summary with four fixed items for the tapped age, taken from the account. The
     * headline becomes their sum: for example 150000 + 20000 + 0 + 30000 is shown as the formatted
     * 200000. The label then names that age instead of the averaging start.
     */
    private fun onBarClicked(age: Int) {
        selectedAge = age
        summaryShown = true

        val summary = mutableListOf<SummaryItem>()
        val folketrygdAmount = currentPensionAccount.folketrygdAtAge(age)
        summary.add(SummaryItem(SummaryItem.SummaryType.FOLKETRYGDEN, folketrygdAmount))
        val otherPensionSavingsAmount = currentPensionAccount.privateSavingsAtAge(age)
        summary.add(SummaryItem(SummaryItem.SummaryType.PRIVATE_SAVING, otherPensionSavingsAmount))
        val amountIfYouSaveMorePerMonth = currentPensionAccount.additionalSavingsPerMonthAtAge(age)
        summary.add(SummaryItem(SummaryItem.SummaryType.SAVE_MORE_PER_MONTH, amountIfYouSaveMorePerMonth))
        val pensionFromWorkAmount = currentPensionAccount.pensionFromWorkAtAge(age)
        summary.add(SummaryItem(SummaryItem.SummaryType.FROM_WORK, pensionFromWorkAmount))
        submitSummary(summary)
        views.textFremtidYearlyAveragePayment.text = resources.getString(
            R.string.evtevio_amount_with_currency,
            (folketrygdAmount + otherPensionSavingsAmount
                    + amountIfYouSaveMorePerMonth + pensionFromWorkAmount).formatLong()
        )
        views.textAverageFromAge.text = resources.getString(
            R.string.evtevio_fremtid_year_you_turn,
            age
        )
    }
    
    /**
     * Returns the screen to averages. SelectSame with selectedAge -1 makes the next chart rebuild
     * call this again rather than jump to the first year.
     */
    private fun onBarSelectionReset() {
        Analytics.trackEvent(EventCategory.PENSION_CALCULATION_SHOW_AVERAGE)
        selectedAge = -1
        selectionMode = SelectionMode.SelectSame
        summaryShown = false

        val averageYearlyPayout = currentPensionAccount.getAverageYearlyPayout(retirementAge)
        showAveragePayout(averageYearlyPayout)
        showAverageLabel()
        showAverageSummary(currentPensionAccount.benefitsWithStatusOk, retirementAge)
    }

    /**
     * Builds 20 entries, both ends inclusive: retirementAge 67 gives ages 67 through 86. Each part
     * comes from the first benefit with the matching title. A missing benefit contributes 0.
     */
    private fun updateBarChart(benefits: List<PensionBenefit>) {
        val pensionDataPerAge = (retirementAge..retirementAge + 19).map { age ->
            PensionDataForAge(
                age = age,
                folketrygd = benefits
                    .firstOrNull { it.title == PensionBenefit.FOLKETRYGD }
                    ?.getRangeValueOrValue(age) ?: 0L,
                privateSaving = benefits
                    .firstOrNull { it.title == PensionBenefit.OVRIG_PENSJONSSPARING }
                    ?.getRangeValueOrValue(age) ?: 0L,
                saveMorePerMonth = benefits
                    .firstOrNull { it.title == PensionBenefit.PRIVAT_PENSJONSSPARING }
                    ?.getRangeValueOrValue(age) ?: 0L,
                fromWork = benefits
                    .firstOrNull { it.title == PensionBenefit.EVTEVIO_VIA_ARBEIDSGIVER }
                    ?.getRangeValueOrValue(age) ?: 0L
            )
        }
        // The largest yearly total scales every segment. With a largest total of 300000, a
        // fromWork value of 60000 gets fraction 0.2, so the tallest bar fills the chart.
        val maxBarHeight = pensionDataPerAge.map { it.total }.maxOrNull() ?: 0f

        views.barchartFremtid.clear()

        // This local value shadows the field. SelectFirstYear highlights retirementAge; otherwise
        // the stored age is used, and -1 makes every bar count as selected.
        val selectedAge = if (selectionMode == SelectionMode.SelectFirstYear)
            retirementAge
        else this.selectedAge

        // Segments are stacked in the order fromWork, privateSaving, saveMorePerMonth, folketrygd.
        // Any part that is zero or less is left out, so a bar never carries an empty segment.
        pensionDataPerAge.forEach { data ->
            val segments = mutableListOf<BarChart.Segment>()
            if (data.fromWork > 0) {
                segments.add(
                    BarChart.Segment(
                        value = data.fromWork,
                        fraction = data.fromWork / maxBarHeight,
                        colorRes = R.color.gj_blue_700
                    )
                )
            }
            if (data.privateSaving > 0) {
                segments.add(
                    BarChart.Segment(
                        value = data.privateSaving,
                        fraction = data.privateSaving / maxBarHeight,
                        colorRes = R.color.gj_orange_500
                    )
                )
            }

            if (data.saveMorePerMonth > 0) {
                segments.add(
                    BarChart.Segment(
                        value = data.saveMorePerMonth,
                        fraction = data.saveMorePerMonth / maxBarHeight,
                        colorRes = R.color.gj_green_400
                    )
                )
            }

            if (data.folketrygd > 0) {
                segments.add(
                    BarChart.Segment(
                        value = data.folketrygd,
                        fraction = data.folketrygd / maxBarHeight,
                        colorRes = R.color.gj_coral_700
                    )
                )
            }
            // With no selection (-1), every bar is drawn as selected, which matches the averages
            // shown in the summary.
            val selected = data.age == selectedAge || selectedAge == -1

            views.barchartFremtid.setData(
                age = data.age, segments = segments, selected = selected,
                onBarSelectedCallback = ::onBarClicked,
                onBarDeselectedCallback = ::onBarSelectionReset
            )
        }
        // SelectFirstYear selects the retirementAge bar, passing onBarClicked as the callback, and
        // stores that age. SelectSame re-selects the stored age, or restores the averages through
        // onBarSelectionReset when none is stored.
        when (selectionMode) {
            SelectionMode.SelectFirstYear -> {
                views.barchartFremtid.select(retirementAge, ::onBarClicked)
                this.selectedAge = retirementAge
            }
            SelectionMode.SelectSame -> {
                if (this.selectedAge > -1) {
                    views.barchartFremtid.select(this.selectedAge, ::onBarClicked)
                } else {
                    onBarSelectionReset()
                }
            }
        }
        // After any rebuild the mode is SelectSame, so reloads caused by salary or saving changes
        // keep the user's selection. Only a slider release sets SelectFirstYear again.
        selectionMode = SelectionMode.SelectSame
        updateAgeLabels()
    }

    /**
     * Labels the first and last bars, for example 67 and 86 when retirementAge is 67.
     */
    private fun updateAgeLabels() {
        views.textBarchartStartLabel.text = resources.getString(
            R.string.generic_years_with_suffix,
            retirementAge
        )
        views.textBarchartEndLabel.text = resources.getString(
            R.string.generic_years_with_suffix,
            retirementAge + 19
        )
    }

    /**
     * Items are sorted with SummaryTypeComparator before submission. The cast relies on onCreate
     * setting a FremtidSummaryAdapter before the first reload is requested.
     */
    private fun submitSummary(summary: List<SummaryItem>) {
        (views.recyclerFremtidSummary.adapter as FremtidSummaryAdapter).submitList(
            summary.sortedWith(SummaryTypeComparator())
        )
    }

    private fun showAverageLabel() {
        views.textAverageFromAge.text = resources.getString(
            R.string.evtevio_fremtid_average_per_year_from,
            retirementAge
        )
    }

    /**
     * A positive amount is rendered as HTML with the amount inserted. Zero uses a plain string
     * that has no amount.
     */
    private fun updateSaveMoreText() {
        if (saveMoreAmount > 0) {
            views.textSaveMorePerMonthDescriptionLine.text = Html.fromHtml(
                resources.getString(
                    R.string.evtevio_fremtid_parameters_save_more_description_line,
                    saveMoreAmount
                ),
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            views.textSaveMorePerMonthDescriptionLine.text = resources.getString(
                R.string.evtevio_fremtid_parameters_save_more_description_line_no_amount
            )
        }
    }

    private fun showAveragePayout(amount: Long) {
        views.textFremtidYearlyAveragePayment.text = views.root.context.resources.getString(
            R.string.evtevio_amount_with_currency,
            amount.formatLong()
        )
    }

    /**
     * Called on each user slider move, so the text follows the thumb before any reload happens.
     */
    private fun updateStartPaymentsText() {
        views.textFremtidStartPaymentsFromAge.text = Html.fromHtml(
            resources.getString(
                R.string.evtevio_fremtid_start_payments_from_age,
                retirementAge
            ),
            Html.FROM_HTML_MODE_COMPACT
        )
    }

    /**
     * A tap on the scrollable content clears the bar selection only while a single age is shown.
     * Otherwise the tap has no effect.
     */
    private fun onChartButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (summaryShown) {
            views.barchartFremtid.deselectAll()
            onBarSelectionReset()
        }
    }

    /**
     * Programmatic value changes are ignored. A user drag updates only retirementAge and the start
     * text; the reload waits for the touch release in onStopTrackingTouch.
     */
    private fun onRetirementAgeChanged(
        @Suppress("UNUSED_PARAMETER") slider: Slider,
        value: Float, fromUser: Boolean
    ) {
        if (!fromUser) {
            return
        }
        retirementAge = value.toInt()
        updateStartPaymentsText()
    }

    private fun showSalaryText() {
        views.editYearlySalary.setText(
            resources.getString(R.string.evtevio_amount_with_currency, yearlySalary.formatLong())
        )
    }

    /**
     * Sends the current salary, age and saving amount. The result arrives through the observer
     * registered in init.
     */
    private fun onReloadRequested() {
        pensionAccountViewModel.refreshNorskEvtevioAccount(yearlySalary, retirementAge, saveMoreAmount)
    }

    /**
     * Tapping the amount that is already chosen toggles it off to 0; any other amount is tracked
     * and chosen. The choice is persisted, the list scrolls to the tapped value when it is
     * positive, the text is updated and the forecast reloads with the current selection kept.
     */
    private fun onPensionParameterSaveAmountClicked(value: Int) {
        if (value == saveMoreAmount) {
            saveMoreAmount = 0
        } else {
            Analytics.trackEvent(EventCategory.PENSION_CALCULATION_SAVE_AMOUNT, value)
            saveMoreAmount = value
        }
        selectionMode = SelectionMode.SelectSame
        preferences.setPrivateSavingForPension(saveMoreAmount)
        if (value > 0) {
            views.recyclerParameterMonthlySaveMore.scrollToPosition(
                (views.recyclerParameterMonthlySaveMore.adapter as MonthlySaveMoreAdapter).positionOf(value)
            )
        }
        updateSaveMoreText()
        views.shimmerSummary.startShimmer()
        views.shimmerYearlyAveragePayment.startShimmer()
        onReloadRequested()
    }

    /**
     * The reload starts only after the error overlay has finished fading out.
     */
    private fun onRetryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        views.layoutFremtidError.fadeOut {
            views.shimmerSummary.startShimmer()
            views.shimmerYearlyAveragePayment.startShimmer()
            onReloadRequested()
        }
    }

    /**
     * On each root layout change, while the keyboard accepts text and the salary field has focus,
     * the view scrolls so that the bottom of the parameters container is in view.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onLayoutChanged(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        if (imm != null && imm.isAcceptingText && views.editYearlySalary.hasFocus()) {
            views.scrollViewFremtid.smoothScrollTo(0, views.layoutParametersContainer.bottom)
        }
    }

    /**
     * On gaining focus the " kr" suffix is removed, so the user edits only the number.
     * showSalaryText adds the currency formatting back after editing.
     */
    private fun onSalaryFocusChanged(@Suppress("UNUSED_PARAMETER") view: View, hasFocused: Boolean) {
        if (hasFocused) {
            views.editYearlySalary.setText(
                views.editYearlySalary.text
                    .toString()
                    .replace(" kr", "")
            )
        }
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed()
    }

    /**
     * Order matters: the binding is created first, then the stored inputs are loaded and the
     * listeners and both adapters are set up. The loader is shown and the first reload is
     * requested last, so its result can use the summary adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = FuturePageBinding.inflate(layoutInflater)
        views.root.applyTopInsetsPadding()
        views.root.applyBottomInsetsPadding()
        val savedSalary = preferences.yearlySalaryForPension
        // A saved salary of zero or less counts as unset and falls back to the resource default.
        yearlySalary =
            if (savedSalary <= 0L) {
                resources.getInteger(R.integer.default_evtevio_yearly_salary).toLong()
            } else {
                savedSalary
            }
        // A saved saving amount of zero or less becomes 0, which means no extra saving.
        this.saveMoreAmount =
            if (preferences.privateSavingForPension > 0) preferences.privateSavingForPension
            else 0

        val savedStartAge = preferences.paymentStartAge
        // A saved start age of zero or less falls back to the resource default age.
        retirementAge =
            if (savedStartAge <= 0) {
                resources.getInteger(R.integer.default_evtevio_age)
            } else {
                savedStartAge
            }
        // Matching the applied age to the loaded age means a slider release on the initial value
        // does not trigger a reload.
        appliedRetirementAge = retirementAge
        with(views) {
            buttonFremtidBack.setOnClickListener(::onBackClicked)
            buttonFremtidLoaderBack.setOnClickListener(::onBackClicked)
            buttonFremtidErrorBack.setOnClickListener(::onBackClicked)
            showSalaryText()
            updateStartPaymentsText()
            updateSaveMoreText()

            editYearlySalary.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView?,
                    actionId: Int, keyEvent: KeyEvent?
                ): Boolean {
                    // The field text is reduced with digitsOnly() before parsing, so the formatted
                    // display text does not reach toLong directly.
                    var salaryDigits = views.editYearlySalary.text
                        .toString()
                        .digitsOnly()

                    // Empty input restores the current salary in the field and in salaryDigits, so
                    // toLong never receives an empty string.
                    if (salaryDigits.isEmpty()) {
                        views.editYearlySalary.setText(yearlySalary.toString())
                        salaryDigits = yearlySalary.toString()
                    }

                    // Only the Done action applies the salary. Other actions fall through and
                    // return false.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val amount = salaryDigits.toLong()

                        // A changed amount is persisted and the selection is kept. The field is
                        // reformatted, focus and keyboard are dismissed, the shimmers start, the
                        // event is tracked and the forecast reloads.
                        if (amount != yearlySalary) {
                            yearlySalary = amount
                            preferences.setYearlySalaryForPension(amount)
                            selectionMode = SelectionMode.SelectSame
                            showSalaryText()
                            views.editYearlySalary.clearFocus()

                            val imm =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

                            if (imm != null) {
                                imm.hideSoftInputFromWindow(
                                    views.editYearlySalary.windowToken,
                                    0
                                )
                            }
                            views.shimmerSummary.startShimmer()
                            views.shimmerYearlyAveragePayment.startShimmer()
                            Analytics.trackEvent(
                                PensionEventType.PENSION_SALARY_CALCULATED,
                                amount
                            )
                            onReloadRequested()


                            // Returning true consumes the Done action once the new salary has been
                            // applied.
                            return true
                        } else {
                            // An unchanged amount is only reformatted and loses focus, and the
                            // action is not consumed.
                            showSalaryText()
                            views.editYearlySalary.clearFocus()
                        }
                    }
                    return false
                }
            })

            editYearlySalary.setOnFocusChangeListener(::onSalaryFocusChanged)
            editYearlySalary.addTextChangedListener(SalaryTextWatcher(editYearlySalary))

            root.addOnLayoutChangeListener(
                View.OnLayoutChangeListener(::onLayoutChanged)
            )
            layoutFremtidScrollableContent.setOnClickListener(::onChartButtonClicked)
            // The initial value is set before the change listener is added, and
            // onRetirementAgeChanged ignores non-user changes in any case.
            sliderStartPaymentsAge.value = retirementAge.toFloat()
            sliderStartPaymentsAge.addOnChangeListener(::onRetirementAgeChanged)
            sliderStartPaymentsAge.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                    // Nothing to do here.
                }

                // Reads the final thumb value on release. Only a change from appliedRetirementAge
                // persists the age, tracks it, clears the chart selection and sets
                // SelectFirstYear, so the rebuilt chart selects the first bar of the new range.
                // The age labels are updated right away, before the reload returns.
                override fun onStopTrackingTouch(slider: Slider) {
                    retirementAge = slider.value.toInt()
                    if (retirementAge != appliedRetirementAge) {
                        appliedRetirementAge = retirementAge
                        views.shimmerYearlyAveragePayment.startShimmer()
                        views.shimmerSummary.startShimmer()

                        Analytics.trackEvent(
                            EventCategory.PENSION_CALCULATION_RETIREMENT_AGE,
                            retirementAge
                        )

                        preferences.setPaymentStartAge(retirementAge)
                        barchartFremtid.resetSelection {}
                        selectionMode = SelectionMode.SelectFirstYear
                        onReloadRequested()
                        updateAgeLabels()
                    }
                }
            })
        }

        // The adapter starts with the stored amount, and the list scrolls to it when it is
        // positive.
        val adapter =
            MonthlySaveMoreAdapter(saveMoreAmount, onSelected = ::onPensionParameterSaveAmountClicked).also {
                views.recyclerParameterMonthlySaveMore.adapter = it
            }

        if (saveMoreAmount > 0) {
            views.recyclerParameterMonthlySaveMore.scrollToPosition(adapter.positionOf(saveMoreAmount))
        }
        val summaryAdapter = FremtidSummaryAdapter()
        views.recyclerFremtidSummary.adapter = summaryAdapter

        // The loader stays visible until renderPensionState fades it out on the first success.
        if (views.layoutFremtidLoader.isGone()) {
            views.layoutFremtidLoader.fadeIn()
        }
        onReloadRequested()

        Analytics.trackScreen(PensionScreen.PENSION_FORECAST)
    }

    /**
     * On each resume the header is marked important for accessibility and a click accessibility
     * event is sent from it.
     */
    override fun onResume() {
        super.onResume()
        views.textFremtidHeader.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        views.textFremtidHeader.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
    }
}
