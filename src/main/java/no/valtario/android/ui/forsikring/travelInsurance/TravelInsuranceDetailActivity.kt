/*
 * Shows the details of one travel insurance policy, using the policy number, risk number and
 * header name passed in the launching intent. onCreate binds the layout and attaches an empty list
 * adapter. Each onResume shows the progress bar, wires the travel card row and the coverage link,
 * and asks InsuranceDetailsViewModel for the policy details. A collector started in init reacts to
 * that view model's insuranceDetails flow: loading shows the spinner, success fills the header and
 * list, and failure offers a retry popup. The claim link resolves its URL off the main thread
 * through InsuranceViewModel and opens the result in a web view.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import adapter.InsuranceDetailsListAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DetailInsuranceBinding
import app.insurance.InsuranceType
import app.insurance.InsuranceHeaderBackgroundHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.valtario.android.BindingActivity
import no.valtario.android.R
import no.valtario.android.app.network.api.models.GenericInsurance
import no.valtario.android.app.network.api.models.TravelInsuranceData
import no.valtario.android.ui.forsikring.InsuranceCoverageActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.InsuranceDetailsViewModel
import no.valtario.android.viewmodels.InsuranceViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import popup.ErrorPopup
import app.util.fadeIn
import app.util.formatAmountWithLabels
import app.util.setGone
import app.util.setVisibleIf

class TravelInsuranceDetailActivity : BindingActivity<DetailInsuranceBinding>() {

    /**
     * Both view models come from Koin's viewModel delegate, which resolves them lazily on first
     * access.
     */
    private val insuranceViewModel: InsuranceViewModel by viewModel()
    private val insuranceDetailsViewModel: InsuranceDetailsViewModel by viewModel()

    /**
     * Both numbers are sent on to the details fetch, the coverage screen, the travel card screen
     * and the claim URL lookup.
     */
    lateinit var strTravelForsikringNr: String
    lateinit var strTravelRisikoNr: String
    lateinit var strHeaderName: String

    lateinit var insurancesDetailsAdapter: InsuranceDetailsListAdapter
    lateinit var insuranceType: InsuranceType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = DetailInsuranceBinding.inflate(layoutInflater)
        views = view

        Analytics.trackScreen(AnalyticsEvent.PensionScreen.INSURANCE_TRAVEL_DETAILS)

        view.backButton.setOnClickListener { onBackPressed() }
        view.topBarTitle.text = this.resources.getString(R.string.insurance_travel_title)
        insuranceType = InsuranceType.reise
        // A missing extra becomes an empty string, so these lateinit fields are always set before
        // onResume reads them.
        strTravelForsikringNr = intent.extras?.getString(argForsikringNumber).orEmpty()
        strTravelRisikoNr = intent.extras?.getString(argRisikoNumber).orEmpty()
        strHeaderName = intent.extras?.getString(argHeaderName).orEmpty()

        val layoutManager = LinearLayoutManager(this)
        // Starts with no rows; bindTravelInsurance replaces them with setItems once data arrives.
        insurancesDetailsAdapter = InsuranceDetailsListAdapter(emptyList(), isTravelCard = true)
        view.insuranceList.isNestedScrollingEnabled = false
        view.insuranceList.layoutManager = layoutManager
        view.insuranceList.adapter = insurancesDetailsAdapter
    }

    override fun onResume() {
        super.onResume()
        views.progressBar.setVisibleIf()
        // setupTravelCard ends by fetching details, so every resume reloads them, for example
        // after returning from TravelCardActivity.
        setupTravelCard()
        views.mainHeaderImage.background =
            InsuranceHeaderBackgroundHelper.getBackground(this, insuranceType)

        // The listener is set again on each resume and replaces the previous one.
        views.viewDetailsText.setOnClickListener {
            val intent = Intent(this, InsuranceCoverageActivity::class.java)
            intent.putExtra(InsuranceCoverageActivity.TITLE_HEADER_ARG_KEY, getString(R.string.strTravel))
            intent.putExtra(InsuranceCoverageActivity.FORSIKRING_NUMBER_ARG_KEY, strTravelForsikringNr)
            intent.putExtra(InsuranceCoverageActivity.RISIKO_NUMBER_ARG_KEY, strTravelRisikoNr)
            startActivity(intent)
        }
    }

    private fun setupTravelCard() {
        views.detailsHeader.text = strHeaderName
        views.actionTotalLength.root.setVisibleIf()
        views.actionTotalLength.actionTitle.text =
            getString(R.string.insurance_travel_travelcard)
        views.actionTotalLength.actionImage.setImageResource(R.drawable.navigation_row_cell_chevron)
        // Forwards the same policy number, header name and risk number to TravelCardActivity.
        views.actionTotalLength.root.setOnClickListener {
            Analytics.trackEvent(AnalyticsEvent.EventCategory.LOAD_TRAVEL_CARDS)

            val intent = Intent(this, TravelCardActivity::class.java)
            intent.putExtra(TravelCardActivity.ARG_FORSIKRING_NUMBER_TRAVELCARD, strTravelForsikringNr)
            intent.putExtra(TravelCardActivity.ARG_HEADER_NAME_TRAVELCARD, strHeaderName)
            intent.putExtra(TravelCardActivity.ARG_RISIKO_NUMBER_TRAVELCARD, strTravelRisikoNr)
            startActivity(intent)
        }

        fetchInsuranceDetails()
    }

    /**
     * Runs during construction, but launchWhenCreated holds the block until the lifecycle reaches
     * CREATED, which happens after onCreate has assigned views.
     */
    init {
        lifecycleScope.launchWhenCreated {
            insuranceDetailsViewModel.insuranceDetails.collect {
                when (it) {
                    is DataState.Loading -> views.progressBar.setVisibleIf()
                    is DataState.Successful<GenericInsurance> -> bindTravelInsurance(it.data)
                    is DataState.Failed -> ErrorPopup.show(
                        views.root,
                        R.string.insurance_details_error_popup_description,
                        R.string.insurance_details_error_popup_action
                    ) {
                        // Hide the stale details and try loading them again
                        views.layoutInsuranceDetails.setGone()
                        // Retrying sends a new request; the collector will then receive the new
                        // Loading, Successful or Failed state.
                        fetchInsuranceDetails()
                    }
                }
            }
        }
    }

    /**
     * The insurance type is fixed to reise, which matches the value onCreate stores in
     * insuranceType.
     */
    private fun fetchInsuranceDetails() {
        insuranceDetailsViewModel.fetchInsuranceDetails(
            forsikringNumber = strTravelForsikringNr,
            risikoNumber = strTravelRisikoNr,
            insuranceType = InsuranceType.reise,
        )
    }

    private fun bindTravelInsurance(genericInsurance: GenericInsurance) {
        // Other GenericInsurance types skip the binding, but the progress bar is still hidden and
        // the details layout still fades in below.
        if (genericInsurance is TravelInsuranceData) {
            views.detailsTitle.text = genericInsurance.title
            views.detailsSubHeader.text = genericInsurance.egenandel
                .formatAmountWithLabels(getString(R.string.strDownpayment))
            views.actionTotalLength.actionSubtitle.text =
                getString(R.string.insurance_travel_card_overview)
            insurancesDetailsAdapter.setItems(
                mutableListOf(
                    getString(R.string.insurance_premium) to
                        (genericInsurance.yearlyPremium ?: "ikke tilgjengelig"),
                    getString(R.string.strDownpayment) to
                        genericInsurance.egenandel.formatAmountWithLabels(),
                    getString(R.string.insurance_policynumber) to
                        genericInsurance.forsikringsNumber.toString()
                )
            )
            // Each successful emission sets a new listener, so a tap always uses the most recently
            // delivered policy.
            views.actionClaimText.setOnClickListener {
                // The property is read into a local here on the main thread so that the coroutine
                // only touches the resolved instance.
                val insuranceViewModel = insuranceViewModel // made on the main thread, as the lifecycle requires
                // The URL lookup runs on Dispatchers.Default to keep the main thread free; the
                // launch is tied to lifecycleScope, so it is cancelled when the activity is
                // destroyed.
                lifecycleScope.launch(Dispatchers.Default) {
                    genericInsurance.let {
                        val url = insuranceViewModel.loadMeldSkadeUrl(
                            riskProductNumber = it.riskProductNumber,
                            grunnRiskNumber = it.grunnRiskNumber,
                            fnr = strTravelForsikringNr,
                            rnr = strTravelRisikoNr
                        )

                        // When no URL comes back, the tap has no visible effect.
                        if (url != null) {
                            // The web view activity has to be started from the main thread.
                            withContext(Dispatchers.Main) {
                                WebViewActivity.start(
                                    this@TravelInsuranceDetailActivity,
                                    getString(R.string.insurance_report_injury),
                                    url
                                )
                            }
                        }
                    }
                }
            }
        }

        // This also ends the Loading state that onResume and the flow made visible.
        views.progressBar.setGone()
        views.layoutInsuranceDetails.fadeIn()
    }

    /**
     * Callers must put their extras under these keys; onCreate reads only these three keys.
     */
    companion object {
        val argForsikringNumber = "ARG_FORSIKRING_NUMBER_REISE"
        val argRisikoNumber = "ARG_RISIKO_NUMBER_REISE"
        val argHeaderName = "ARG_HEADER_NAME"
    }
}
