/*
 * Shows the details of one insurance. onCreate reads the type, policy number and risk number from
 * the launching intent, and every onResume asks InsuranceDetailsViewModel for the details. Each
 * DataState it emits is handled by an inner collector that the constructor starts. Loading shows
 * the progress bar, success fills the header texts and a three-row list, and failure shows an
 * error popup whose action fetches again. The coverage and claim links open other screens with the
 * same numbers; the claim URL is loaded off the main thread and opened on it.
 */
package no.valtario.android.ui.forsikring

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.insurance.InsuranceType
import app.insurance.InsuranceHeaderBackgroundHelper
import app.ui.binding.DetailInsuranceBinding
import app.util.fadeIn
import app.util.formatAmountWithLabels
import app.util.getStringResource
import app.util.setGone
import app.util.setVisibleIf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.Analytics
import analytics.AnalyticsEvent
import no.valtario.android.BindingActivity
import no.valtario.android.R
import no.valtario.android.app.network.api.models.GenericInsurance
import no.valtario.android.ui.forsikring.travelInsurance.TravelInsuranceDetailActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.InsuranceDetailsViewModel
import no.valtario.android.viewmodels.InsuranceViewModel
import popup.ErrorPopup
import adapter.InsuranceDetailsListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class InsuranceDetailActivity : BindingActivity<DetailInsuranceBinding>() {

	private val insuranceViewModel: InsuranceViewModel by viewModel()
	private val insuranceDetailsViewModel: InsuranceDetailsViewModel by viewModel()

	/**
	 * These four fields are set in onCreate and read by fetchDetails and the click handlers, so
	 * none of those may run before onCreate.
	 */
	lateinit var insuranceType: InsuranceType
	lateinit var strForsikringNumber: String
	lateinit var strRisikoNumber: String
	lateinit var strHeaderName: String

	init {
		// Collection only runs while the activity is at least started, which is after onCreate has
		// assigned views, so emissions never reach an unbound layout.
		lifecycleScope.launchWhenStarted {
			insuranceDetailsViewModel.insuranceDetails.collect(DetailsStateCollector())
		}
	}

	private fun onBackClick(view: View) {
		onBackPressed()
	}

	/**
	 * A null insurance leaves the header texts from onCreate unchanged, and the premium row falls
	 * back to the not-available string.
	 */
	private fun populateViews(insurance: GenericInsurance?) {
		if (insurance != null) {
			views.topBarTitle.text = insuranceType.getInsuranceTitle(this)
			views.mainHeaderImage.background = InsuranceHeaderBackgroundHelper.getBackground(this, insuranceType)
			views.detailsSubHeader.text =
				insurance.egenandel.formatAmountWithLabels("Egenandel ")
			views.detailsTitle.text = insurance.forsikringType
		}
		val linearLayoutManager = LinearLayoutManager(this)
		// The rows are label-to-value pairs shown in this order: premium, deductible, policy
		// number.
		val insuranceItems = listOf(
			getString(R.string.insurance_premium) to (insurance?.yearlyPremium ?: getStringResource(R.string.generic_not_available, this)),
			getString(R.string.strDownpayment) to (if (insurance?.egenandel.toString().isNotEmpty()) insurance?.egenandel.formatAmountWithLabels() else getStringResource(R.string.generic_not_available, this)),
			getString(R.string.insurance_policynumber) to (if (insurance?.forsikringsNumber.toString().isNotEmpty()) insurance?.forsikringsNumber.toString() else getStringResource(R.string.generic_not_available, this))
		)
		val adapter = InsuranceDetailsListAdapter(insuranceItems)
		views.insuranceList.isNestedScrollingEnabled = false
		views.insuranceList.layoutManager = linearLayoutManager
		views.insuranceList.adapter = adapter

		views.viewDetailsText.setOnClickListener { onCoverageClick(insurance) }
		views.actionClaimText.setOnClickListener { onReportInjuryClick(insurance) }
		// A successful load ends the loading state, including a retry started from the failure
		// popup, which hid the details layout.
		views.progressBar.setGone()
		views.layoutInsuranceDetails.fadeIn()
	}

	private fun onCoverageClick(insurance: GenericInsurance?) {
		val intent = Intent(this, InsuranceCoverageActivity::class.java)
		// With a null insurance the intent carries no extras at all, not even the policy or risk
		// numbers.
		insurance?.let {
			intent.putExtra(InsuranceCoverageActivity.TITLE_HEADER_ARG_KEY, it.title)
			intent.putExtra(InsuranceCoverageActivity.FORSIKRING_NUMBER_ARG_KEY, strForsikringNumber)
			intent.putExtra(InsuranceCoverageActivity.RISIKO_NUMBER_ARG_KEY, strRisikoNumber)
		}
		startActivity(intent)
	}

	/**
	 * Open meld skade link
	 */
	private fun onReportInjuryClick(insurance: GenericInsurance?) {
		val insuranceViewModel = insuranceViewModel // made on the main thread, as the lifecycle requires
		// If loadMeldSkadeUrl returns null, nothing happens and no message is shown.
		lifecycleScope.launch(Dispatchers.Default) {
			val url = insuranceViewModel.loadMeldSkadeUrl(
				insurance?.riskProductNumber,
				insurance?.grunnRiskNumber,
				strForsikringNumber,
				strRisikoNumber
			)
			if (null != url) {
				// The web view is started on the main thread, because the coroutine itself runs on
				// Dispatchers.Default.
				withContext(Dispatchers.Main) {
					val title = getString(R.string.insurance_report_injury)
					WebViewActivity.start(this@InsuranceDetailActivity, title, url)
				}
			}
		}
	}

	private fun fetchDetails() {
		insuranceDetailsViewModel.fetchInsuranceDetails(strForsikringNumber, strRisikoNumber, insuranceType)
	}

	//region Lifecycle
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		views = DetailInsuranceBinding.inflate(layoutInflater)
		views.backButton.setOnClickListener { onBackClick(it) }
		// The screen starts in the loading state: details hidden and spinner shown until the first
		// Successful emission.
		views.layoutInsuranceDetails.setGone()
		views.progressBar.setVisibleIf()
		// A missing type extra, or one that is not an InsuranceType, makes this cast throw;
		// missing number extras become empty strings instead.
		insuranceType = intent.extras?.getSerializable(typeArgKey) as InsuranceType
		strForsikringNumber = intent.extras?.getString(numberArgKey).orEmpty()
		strRisikoNumber = intent.extras?.getString(riskNumberArgKey).orEmpty()
		// The header name is read with TravelInsuranceDetailActivity's key, so callers pass it the
		// same way to both screens.
		strHeaderName = intent.extras?.getString(TravelInsuranceDetailActivity.argHeaderName).orEmpty()

		// Update UI
		views.mainHeaderImage.background = InsuranceHeaderBackgroundHelper.getBackground(this, insuranceType)
		views.detailsHeader.text = strHeaderName
		Analytics.trackScreen(AnalyticsEvent.PensionScreen.INSURANCE_DETAILS, mapOf("forsikring_name" to insuranceType.name))
		views.viewDetailsText.setVisibleIf()
	}

	override fun onResume() {
		super.onResume()
		// Because fetching happens here, the details reload every time the screen comes back, for
		// example from the coverage screen or the web view.
		fetchDetails()
	}
	//endregion

	/**
	 * Collects data from [InsuranceDetailsViewModel]
	 */
	private inner class DetailsStateCollector : FlowCollector<DataState<GenericInsurance>> {

		override suspend fun emit(value: DataState<GenericInsurance>) {
			when (value) {
				is DataState.Loading -> {
					// Loading only shows the spinner; details already on screen stay visible.
					views.progressBar.setVisibleIf()
				}

				is DataState.Successful -> {
					populateViews(value.data)
				}

				is DataState.Failed -> {
					ErrorPopup.show(
						views.root,
						R.string.insurance_details_error_popup_description,
						R.string.insurance_details_error_popup_action
					) {
						// The retry hides the details again so that the next Successful emission
						// fades them in afresh.
						views.layoutInsuranceDetails.setGone()
						fetchDetails()
					}
				}
			}
		}
	}

	companion object {
		/**
		 * Intent extra keys that callers must use when starting this activity.
		 */
		val typeArgKey = "ARG_FORSIKRING_TYPE"
		val numberArgKey = "ARG_FORSIKRING_NUMBER"
		val riskNumberArgKey = "ARG_RISIKO_NUMBER"
	}
}
