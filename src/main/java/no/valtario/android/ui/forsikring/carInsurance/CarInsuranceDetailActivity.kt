/*
 * Shows one car insurance policy, picked by the policy and risk numbers in the launching intent.
 * Each onResume asks the details view model to fetch. A collector registered in init turns
 * loading, success and failure states into a progress bar, bound header texts plus a four-row
 * list, or an error popup whose action fetches again. onResume also stores a change-mileage URL in
 * a companion field that the mileage row's click reads. The claim button loads its URL off the
 * main thread before opening a web view. onCreate must run first so the numbers, type and adapter
 * exist.
 */
package no.valtario.android.ui.forsikring.carInsurance

import adapter.InsuranceDetailsListAdapter
import analytics.Analytics
import analytics.AnalyticsEvent.EventCategory
import analytics.AnalyticsEvent.PensionScreen
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DetailInsuranceBinding
import config.BuildConfigHelper
import app.insurance.InsuranceType
import app.insurance.InsuranceHeaderBackgroundHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import no.valtario.android.BindingActivity
import no.valtario.android.R
import no.valtario.android.app.network.api.models.CarInsuranceData
import no.valtario.android.app.network.api.models.GenericInsurance
import no.valtario.android.ui.forsikring.InsuranceCoverageActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.InsuranceDetailsViewModel
import no.valtario.android.viewmodels.InsuranceViewModel
import popup.ErrorPopup
import app.util.fadeIn
import app.util.formatAmount
import app.util.formatAmountWithLabels
import app.util.setGone
import app.util.showWithAlpha
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CarInsuranceDetailActivity : BindingActivity<DetailInsuranceBinding>() {

    companion object {
        val FORSIKRING_NUMBER_ARG = "ARG_FORSIKRING_NUMBER_CAR"
        val RISIKO_NUMBER_ARG = "ARG_RISIKO_NUMBER_CAR"

        /**
         * Lives in the companion object, so it is shared by every instance of this activity:
         * buildWebViewUrl writes it and onChangeMileageClick reads it. It starts non-null, so that
         * click reaches WebViewActivity even before a URL is built.
         */
        private var webViewUrl: String? = ""
    }

    /**
     * Lazy, so getViewModel runs on first use, after the activity is attached, rather than at
     * construction.
     */
    private val insuranceViewModel: InsuranceViewModel by lazy {
        getViewModel()
    }

    private val insuranceDetailsViewModel: InsuranceDetailsViewModel by lazy {
        getViewModel()
    }

    /**
     * These lateinit fields are assigned in onCreate; reading any of them earlier throws.
     */
    lateinit var insuranceDetailsListAdapter: InsuranceDetailsListAdapter
    lateinit var insuranceType: InsuranceType
    lateinit var strForsikringNumber: String
    lateinit var strRisikoNumber: String

    /**
     * Registered at construction, but launchWhenStarted keeps the collector suspended until the
     * activity is started, so views bound in onCreate exist when a state is handled.
     */
    init {
        lifecycleScope.launchWhenStarted {
            insuranceDetailsViewModel.insuranceDetails.collect { state ->
                when (state) {
                    is DataState.Loading -> {
                        views.progressBar.showWithAlpha()
                    }
                    is DataState.Successful -> {
                        bindCarInsurance(state.data)
                    }
                    is DataState.Failed -> {
                        // The retry action hides the details layout, so stale content is not
                        // visible while the new fetch runs.
                        ErrorPopup.show(
                            views.root,
                            R.string.insurance_details_error_popup_description,
                            R.string.insurance_details_error_popup_action
                        ) {
                            views.layoutInsuranceDetails.setGone()
                            fetchInsuranceDetails()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews(DetailInsuranceBinding.inflate(layoutInflater))
        views.layoutInsuranceDetails.setGone()
        Analytics.trackScreen(PensionScreen.INSURANCE_CAR_DETAILS)

        views.backButton.setOnClickListener { onBackButtonClick(it) }
        views.topBarTitle.text = getString(R.string.car_insurance)
        insuranceType = InsuranceType.bil

        // Missing extras become empty strings, which then flow unchanged into the fetch, both URLs
        // and the coverage intent.
        strForsikringNumber = (intent.extras?.getString(FORSIKRING_NUMBER_ARG) ?: "")
        strRisikoNumber = (intent.extras?.getString(RISIKO_NUMBER_ARG) ?: "")

        val layoutManager = LinearLayoutManager(this)
        insuranceDetailsListAdapter = InsuranceDetailsListAdapter(emptyList(), true)

        with(views.insuranceList) {
            isNestedScrollingEnabled = false
            this.layoutManager = layoutManager
            adapter = insuranceDetailsListAdapter
        }
    }

    /**
     * Runs on every return to the screen, e.g. back from a web view, so data is refetched and the
     * URL and listeners are set again each time.
     */
    override fun onResume() {
        super.onResume()
        views.progressBar.showWithAlpha()
        renderViewsWithData()
        views.mainHeaderImage.background = InsuranceHeaderBackgroundHelper
            .getBackground(this, insuranceType)
        views.viewDetailsText.setOnClickListener { onCoverageClick(it) }
    }

    private fun onBackButtonClick(view: View) = onBackPressed()

    /**
     * A non-car insurance skips all binding, yet the progress bar is still hidden and the details
     * layout still faded in.
     */
    private fun bindCarInsurance(insurance: GenericInsurance) {

        (insurance as? CarInsuranceData)?.let { carInsuranceData ->
            views.detailsTitle.text = carInsuranceData.title
            views.detailsHeader.text = carInsuranceData.header
            views.detailsSubHeader.text = carInsuranceData.egenandel.formatAmountWithLabels(
                getString(R.string.strDownpayment)
            )

            val totalKmText = getString(R.string.insurance_car_yearly_cost_distance, carInsuranceData.mileage)
            views.actionTotalLength.actionSubtitle.text = totalKmText.format()
            // Both values are joined into one string with ":&:" between them, e.g. "5000" and
            // "3000" give "5000:&:3000", shown as a single premium row.
            val premiumWithTax = carInsuranceData.yearlyPremium + ":&:" + carInsuranceData.yearlyTrafficCost
            // Replaces the list in this order: bonus, premium, deductible, policy number.
            insuranceDetailsListAdapter.setItems(
                listOf(
                    getString(R.string.insurance_bonus) to carInsuranceData.bonus.toString(),
                    getString(R.string.insurance_premium) to premiumWithTax,
                    getString(R.string.strDownpayment) to carInsuranceData.egenandel.formatAmount(),
                    getString(R.string.insurance_policynumber) to carInsuranceData.forsikringsNumber.toString()
                )
            )

            // The claim listener is set only once car data has been bound.
            views.actionClaimText.setOnClickListener {
                onReportInjuryClick(carInsuranceData, it)
            }
        }

        views.progressBar.setGone()
        views.layoutInsuranceDetails.fadeIn()
    }

    private fun onReportInjuryClick(carInsurance: GenericInsurance, view: View?) {
        // Copied to a local so the lazy getViewModel call happens here on the main thread, not on
        // the Default dispatcher below.
        val insuranceViewModel = insuranceViewModel // made on the main thread, as the lifecycle requires
        lifecycleScope.launch(Dispatchers.Default) {
            val url = insuranceViewModel.loadMeldSkadeUrl(
                carInsurance.riskProductNumber,
                carInsurance.grunnRiskNumber,
                strForsikringNumber,
                strRisikoNumber
            )

            // A null URL ends the click silently, with no message to the user.
            if (url != null) {
                // Starting an activity must happen on the main thread, so this switches back from
                // Default.
                withContext(Dispatchers.Main) {
                    WebViewActivity.start(
                        this@CarInsuranceDetailActivity,
                        getString(R.string.insurance_report_injury),
                        url
                    )
                }
            }
        }
    }

    private fun onCoverageClick(view: View) {
        startActivity(
            Intent(this, InsuranceCoverageActivity::class.java).also {
                // Passes the car title and the same two numbers this screen received.
                it.putExtra(InsuranceCoverageActivity.TITLE_HEADER_ARG_KEY, getString(R.string.strCar))
                it.putExtra(InsuranceCoverageActivity.FORSIKRING_NUMBER_ARG_KEY, strForsikringNumber)
                it.putExtra(InsuranceCoverageActivity.RISIKO_NUMBER_ARG_KEY, strRisikoNumber)
            }
        )
    }

    private fun renderViewsWithData() {
        fetchInsuranceDetails()

        // Any exception from building the URL is logged only; webViewUrl then keeps its previous
        // value.
        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                buildWebViewUrl("/no/1/Din+side/forsikring/administrer-forsikringer/endre-kjorelengde")
            }.onFailure(Logger::error)
        }

        views.actionTotalLength.root.showWithAlpha()
        views.actionTotalLength.actionTitle.text = getString(R.string.insurance_car_total_kms)
        views.actionTotalLength.root.setOnClickListener { onChangeMileageClick(it) }
    }

    private fun onChangeMileageClick(view: View) {
        // The analytics event is tracked on every click, even when no web view is opened.
        Analytics.track(EventCategory.CHANGE_MILEAGE)

        webViewUrl?.let {
            WebViewActivity.start(this, BuildConfigHelper.getOldDinForsikringURL(), it)
        }
    }

    fun buildWebViewUrl(path: String) {
        // With base B and numbers "123" and "456", this gives B + path + "?fnr=123&rnr=456".
        webViewUrl = "%s%s?fnr=%s&rnr=%s".format(
            BuildConfigHelper.getNewDinForsikringURL(),
            path,
            strForsikringNumber,
            strRisikoNumber
        )
    }

    private fun fetchInsuranceDetails() {
        // The type is fixed to car here, independent of the insuranceType field.
        insuranceDetailsViewModel.fetchInsuranceDetails(
            strForsikringNumber, strRisikoNumber, InsuranceType.bil
        )
    }

}
